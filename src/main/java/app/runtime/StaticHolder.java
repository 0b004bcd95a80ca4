/*
 * Plain holder for one owner string, set in the constructor.
 */
package app.runtime;

/** 类的静态实例标记（读取它会先完成该类的初始化）。 */
public final class StaticHolder {
    public final String owner;

    public StaticHolder(String owner) {
        this.owner = owner;
    }
}
