/*
 * Wraps the raw list of recognised sequence numbers for the caller.
 */
package app.assist;

import java.util.List;

/** 认出的序号，去重排好序。 */
public final class NumbersParsed {
    public final List numbers;

    public NumbersParsed(List numbers) {
        this.numbers = numbers;
    }
}
