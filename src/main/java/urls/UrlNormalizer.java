package urls;

/** 服务器地址规范化：去空白，无协议时补 http://，末尾补 /（Retrofit 要求）。重复调用结果不变。 */
public final class UrlNormalizer {
    private UrlNormalizer() {
    }

    public static String normalize(String url) {
        String s = url.trim();
        if (!s.contains("://")) {
            s = "http://" + s;
        }
        if (!s.endsWith("/")) {
            s = s + "/";
        }
        return s;
    }
}
