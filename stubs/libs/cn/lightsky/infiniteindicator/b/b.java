// Stand-in for the InfiniteIndicator slider's slide: its image, cache key, placeholder images and tap listener (the text is not shown).
package cn.lightsky.infiniteindicator.b;

public class b {
    public final String imageUrl;
    public final String key;
    public final int loadingRes;
    public final int errorRes;
    public final a_2 listener;

    public b(String imageUrl, String text, String key, int loadingRes, int errorRes, a_2 listener) {
        this.imageUrl = imageUrl;
        this.key = key;
        this.loadingRes = loadingRes;
        this.errorRes = errorRes;
        this.listener = listener;
    }
}
