/*
 * Maps single characters to toneless pinyin syllables through a fixed table that is built once,
 * when the object is first used. The init block passes each syllable and its string of characters
 * to fillEntries, which writes one map entry per character. toPinyinSyllables then looks up every
 * character of an input in the finished map. Because the table is filled during object
 * initialization, callers always see it complete.
 */
package app.assist

object PinyinTable {
    /**
     * Read-only after init. Keys are single UTF-16 chars and values are the lowercase syllables
     * given to fillEntries, so lookups take one Char at a time.
     */
    val charMap: Map<Char, String>

    init {
        // buildMap keeps insertion order. A character inserted again keeps its first position but
        // takes the newer value.
        charMap = buildMap<Char, String>(PINYIN_MAP_INITIAL_CAPACITY) {
            // The order of these calls matters only where a character appears in more than one
            // list: the later call wins, because fillEntries overwrites.
            fillEntries(this, "shou", "\u6536\u624b\u9996\u53d7\u552e\u6388\u7626\u517d\u5bff\u72e9\u5b88")
            fillEntries(this, "huo", "\u8d27\u540e\u6d3b\u706b\u6216\u83b7\u60d1\u7978\u970d\u5019\u539a\u4faf\u543c\u5589")
            fillEntries(this, "ru", "\u5165\u5982\u4e73\u5112\u8fb1\u6c5d")
            fillEntries(this, "ku", "\u5e93\u82e6\u9177\u54ed\u88e4\u67af\u7a9f\u9ab7")
            fillEntries(this, "cun", "\u5b58\u6751\u5bf8\u5fd6")
            fillEntries(
                this, "shang",
                "\u4e0a\u5546\u4f24\u5c1a\u8d4f\u664c\u88f3\u71b5\u5c71\u886b\u73ca\u5220\u95ea\u6247\u5584\u6c55\u6805"
            )
            fillEntries(this, "jia", "\u67b6\u52a0\u5bb6\u4ef7\u5047\u5939\u4f73\u7532\u9a7e\u5ac1\u7a3c\u5609\u67b7\u8fe6")
            fillEntries(
                this, "jian",
                "\u62e3\u68c0\u526a\u51cf\u7b80\u6361\u5251\u5efa\u5065\u952e\u89c1\u4ef6\u95f4\u76d1\u575a\u5c16\u8270\u517c\u714e\u6b7c\u78b1\u67ec\u8327\u8350\u8df5\u6e85\u4fed"
            )
            fillEntries(this, "xuan", "\u9009\u60ac\u65cb\u7384\u5ba3\u8f69\u55a7\u70ab\u7729\u7eda")
            fillEntries(this, "chu", "\u51fa\u521d\u9664\u53a8\u89e6\u5904\u695a\u50a8\u7840\u755c\u9504\u6a71\u96cf\u6ec1")
            fillEntries(this, "xia", "\u4e0b\u590f\u5413\u5ce1\u4fa0\u72ed\u971e\u6687\u778e\u867e\u53a6\u7455")
            fillEntries(
                this, "xie",
                "\u5378\u8c22\u5199\u8840\u4e9b\u534f\u659c\u643a\u978b\u68b0\u6cc4\u6cfb\u87f9\u61c8\u5c51\u8c10\u80c1\u631f\u69ad"
            )
            fillEntries(this, "da", "\u6253\u5927\u8fbe\u7b54\u642d\u6c93\u7629")
            fillEntries(this, "bao", "\u5305\u62a5\u62b1\u4fdd\u5b9d\u66b4\u8584\u9971\u7206\u80de\u82de\u8912\u5821\u9c8d")
            fillEntries(this, "zhuang", "\u88c5\u72b6\u5e84\u649e\u58ee\u6869\u5986\u5e62\u4e13\u8f6c\u7816\u8d5a\u64b0")
            fillEntries(this, "che", "\u8f66\u64a4\u626f\u5f7b\u6f88\u63a3")
            fillEntries(
                this, "fa",
                "\u53d1\u6cd5\u7f5a\u4f10\u4e4f\u9600\u7b4f\u73d0\u65b9\u623f\u9632\u8bbf\u653e\u82b3\u4eff\u7eba\u59a8"
            )
            fillEntries(this, "pan", "\u76d8\u5224\u76fc\u53db\u6500\u6f58\u7554\u78d0\u87e0")
            fillEntries(this, "dian", "\u70b9\u7535\u5e97\u5178\u57ab\u6bbf\u6dc0\u60e6\u7538\u7898\u6382\u8e2e\u5dc5\u766b")
            fillEntries(
                this, "yi",
                "\u79fb\u4e00\u5df2\u4ee5\u4ebf\u4e49\u8bae\u6613\u76ca\u610f\u8863\u4f9d\u533b\u4eea\u5b9c\u9057\u7591\u59e8\u6bc5\u827a\u5fc6\u5f02\u7ffc\u8c0a\u501a\u6905\u8681\u77e3\u6ea2\u9038\u75ab\u5f79\u8bd1\u9a7f\u7ece\u7fcc\u6291\u9091"
            )
            fillEntries(this, "diao", "\u8c03\u6389\u540a\u9493\u96d5\u5201\u53fc\u51cb\u8c82\u7889")
            // This call runs after the bao call, so every character shared with that list ends up
            // mapped to "bo".
            fillEntries(
                this, "bo",
                "\u62e8\u6ce2\u64ad\u535a\u8584\u4f2f\u67cf\u6cca\u52c3\u640f\u9a73\u8116\u73bb\u5265\u83e0\u7c38\u94c2"
            )
            fillEntries(
                this, "zheng",
                "\u6574\u6b63\u653f\u8bc1\u4e89\u5f81\u7741\u90d1\u6323\u5ce5\u84b8\u62ef\u75c7\u72f0\u7b5d\u5e27\u771f\u9635\u9547\u8bca\u9707\u632f\u73cd\u8d1e\u9488\u4fa6\u6795"
            )
            fillEntries(
                this, "wei",
                "\u4f4d\u4e3a\u672a\u5473\u59d4\u536b\u5371\u56f4\u552f\u7ef4\u5fae\u5a01\u8fdd\u4f1f\u80c3\u8c13\u5582\u6170\u9b4f\u97e6\u851a\u754f\u7eac\u82c7\u5e37\u60df\u7325\u5a13"
            )
            fillEntries(this, "ye", "\u9875\u4e5f\u4e1a\u53f6\u591c\u6db2\u7237\u91ce\u51b6\u66f3\u6396\u6930\u564e")
            fillEntries(
                this, "zhu",
                "\u4e3b\u4f4f\u6ce8\u52a9\u795d\u732a\u7af9\u7b51\u8457\u67f1\u9a7b\u9010\u716e\u8bf8\u682a\u73e0\u86db\u6731\u70db\u5631\u77a9\u8d2e\u94f8\u86c0\u62c4"
            )
            fillEntries(this, "mian", "\u9762\u514d\u68c9\u7720\u7ef5\u52c9\u7f05\u817c\u5195\u6c94\u6e4e")
            fillEntries(this, "cai", "\u83dc\u624d\u91c7\u5f69\u8d22\u6750\u88c1\u731c\u8e29\u776c\u8521")
            fillEntries(
                this, "dan",
                "\u5355\u4f46\u62c5\u4e39\u6de1\u86cb\u5f39\u65e6\u80c6\u8bde\u803d\u6c2e\u60ee\u63b8\u6b9a\u5f53\u6863\u6321\u515a\u8361\u94db"
            )
            fillEntries(this, "she", "\u8bbe\u793e\u820d\u5c04\u86c7\u6444\u6d89\u820c\u8d66\u5962\u8d4a\u6298\u4f58\u9e9d")
            fillEntries(
                this, "zhi",
                "\u7f6e\u4e4b\u53ea\u77e5\u76f4\u5236\u503c\u6307\u7eb8\u81f3\u5fd7\u6cbb\u8d28\u7ec7\u652f\u679d\u690d\u6b62\u5740\u804c\u6267\u667a\u81f4\u79e9\u7a1a\u829d\u6c41\u80a2\u8102\u8718\u4f84\u5e1c\u5cd9\u631a\u63b7\u7a92\u6ede\u75e3\u86ed"
            )
            fillEntries(
                this, "fu",
                "\u670d\u592b\u526f\u5bcc\u590d\u8d1f\u9644\u4ed8\u7236\u5e45\u798f\u7b26\u6276\u6d6e\u8986\u8150\u5987\u8179\u629a\u8f85\u4fef\u65a7\u752b\u6577\u4fd8\u62c2\u88b1\u8f90\u8760\u812f\u8151\u91dc"
            )
            fillEntries(
                this, "wu",
                "\u52a1\u65e0\u4e94\u7269\u5c4b\u8bef\u609f\u96fe\u821e\u5348\u6b66\u6c61\u5434\u543e\u4fae\u6342\u4f0d\u52ff\u620a\u545c\u5deb\u8bec\u94a8\u6664\u68a7\u8708"
            )
            fillEntries(
                this, "qi",
                "\u5668\u5176\u8d77\u6c14\u671f\u4e03\u9f50\u5947\u59bb\u6c7d\u4f01\u542f\u5f03\u68cb\u65d7\u9a91\u6b3a\u5951\u6ce3\u4e5e\u5c82\u7948\u5d0e\u8110\u9ccd\u9e92\u7eee\u675e\u780c\u61a9"
            )
            fillEntries(
                this, "xi",
                "\u7cfb\u897f\u5e0c\u606f\u4e60\u5e2d\u6d17\u559c\u7ec6\u5438\u6790\u819d\u6eaa\u7184\u60dc\u6670\u7a00\u5915\u7199\u563b\u5b09\u6089\u87cb\u7852\u727a\u5f99\u73ba\u94e3"
            )
            fillEntries(this, "tong", "\u7edf\u540c\u901a\u75db\u7ae5\u94dc\u6876\u7b52\u6850\u77b3\u5f64\u4f97\u4f5f\u5cd2\u6078")
            fillEntries(
                this, "jiao",
                "\u6559\u53eb\u4ea4\u811a\u89d2\u8f83\u89c9\u7126\u80f6\u5a07\u9a84\u90ca\u6d47\u56bc\u6405\u77eb\u7f34\u72e1\u997a\u7ede\u768e\u527f\u7901\u8549\u8f7f\u7a96\u9175"
            )
            fillEntries(
                this, "cheng",
                "\u7a0b\u6210\u57ce\u79f0\u4e58\u627f\u8bda\u5448\u5c42\u60e9\u6f84\u6a59\u79e4\u4e1e\u901e\u9a8b\u77a0\u9648\u6c89\u5c18\u6668\u81e3\u8fb0\u5ff1"
            )
            fillEntries(
                this, "shi",
                "\u4f7f\u662f\u65f6\u4e8b\u5341\u5b9e\u5e02\u5f0f\u793a\u58eb\u4e16\u5e08\u65bd\u8bd5\u89c6\u8bc6\u77f3\u98df\u53f2\u59cb\u9a76\u5ba4\u91ca\u6c0f\u8a93\u901d\u52bf\u9002\u62fe\u8680\u6e7f\u8bd7\u5c38\u72ee\u8671\u5319\u4ec0\u4f8d\u6043\u62ed\u67ff\u55dc\u566c\u77e2\u5c4e"
            )
            fillEntries(
                this, "yong",
                "\u7528\u6c38\u52c7\u6d8c\u62e5\u5eb8\u6cf3\u548f\u4f63\u86f9\u4fd1\u5889\u6175\u96cd\u81c3\u8e0a"
            )
            fillEntries(this, "cao", "\u64cd\u8349\u66f9\u69fd\u7cd9\u5608\u6f15")
            fillEntries(this, "zuo", "\u4f5c\u505a\u5750\u5ea7\u5de6\u6628\u4f50\u51ff\u5511")
            fillEntries(this, "shuo", "\u8bf4\u7855\u70c1\u6714\u6420\u5981\u94c4")
            fillEntries(
                this, "ming",
                "\u660e\u540d\u547d\u9e23\u94ed\u51a5\u76df\u8317\u6e9f\u879f\u7791\u6c11\u654f\u60af\u95fd\u76bf"
            )
            fillEntries(
                this, "shu",
                "\u4e66\u6570\u6811\u8f93\u8212\u5c5e\u672f\u675f\u8ff0\u53d4\u719f\u9f20\u7f72\u66d9\u68b3\u852c\u758f\u67a2\u6dd1\u8d4e\u5b70\u8700\u9ecd\u6691\u85af\u6292\u7ebe\u59dd\u500f"
            )
        }
    }

    /**
     * Puts every character of chars into map with the same pinyin value, replacing any earlier
     * value. For example, pinyin "ru" with a 6-character string adds or overwrites 6 keys, and an
     * empty chars string changes nothing. It accepts any mutable map, not only the table built
     * here.
     */
    fun fillEntries(map: MutableMap<Char, String>, pinyin: String, chars: String) {
        // Iterates UTF-16 code units. Every escape in the table is a single unit, so each index is
        // one whole character.
        for (i in chars.indices) {
            // A character repeated inside one chars string just rewrites the same value.
            map[chars[i]] = pinyin
        }
    }

    /**
     * 将字符串中每个字转换为拼音音节
     * 未命中的字符保持原样
     */
    fun toPinyinSyllables(s: String): ArrayList<String> {
        // The capacity is s.length because exactly one entry is added per Char.
        val result = ArrayList<String>(s.length)
        for (ch in s) {
            result.add(charMap[ch] ?: ch.toString())
        }
        return result
    }

    /**
     * This is only a starting size. The table holds hundreds of entries, so the map grows several
     * times during init.
     */
    private const val PINYIN_MAP_INITIAL_CAPACITY = 8
}
