package com.valdator;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.parser.ParseErrorList;

public class ActivityDetailNews extends ActivityController {
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> imageTags = new ArrayList<>();
    private ArrayList<String> videoUrls = new ArrayList<>();
    private ArrayList<String> videoTags = new ArrayList<>();
    /**
     * Each slide here has one display interval in milliseconds at the same position in
     * topAdIntervals; the bottom pair below follows the same rule.
     */
    private ArrayList<cn.lightsky.infiniteindicator.b.b> topAdItems = new ArrayList<>();
    private ArrayList<Long> topAdIntervals = new ArrayList<>();
    private ArrayList<cn.lightsky.infiniteindicator.b.b> bottomAdItems = new ArrayList<>();
    private ArrayList<Long> bottomAdIntervals = new ArrayList<>();
    /**
     * Linked ad images, each followed by <br/>; the top block is the first template argument, and
     * the bottom block is appended to the article body.
     */
    private String topAdHtml = "";
    private String bottomAdHtml = "";
    private WebView webView;
    SwipeRefreshLayout swipeRefresh;
    private InfiniteIndicator topAdsIndicator;
    private InfiniteIndicator bottomAdsIndicator;
    /**
     * Stays null when the intent has no map extra; loadContent then throws on its first read and
     * only stops the spinner.
     */
    private JSONObject newsData;
    /**
     * Category entry looked up by an id field of the article; only the toolbar title uses it.
     */
    private JSONObject topic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.getInstance().enableImmersiveMode(this);
        setContentView(R.layout.activity_detail_news);
        // All view setup shares one try, so an exception at any step silently skips the remaining
        // steps and leaves later view fields null.
        try {
            HashMap<String, String> hashmap = AppHelper.getInstance().getMapExtra(getIntent());
            if (hashmap != null) {
                // The article arrives as a JSON string inside the map extra; one of its integer
                // fields selects the category.
                newsData = new JSONObject(hashmap.get(AppState.stringTable[17]));
                topic = AppHelper.getInstance().findItemById(newsData
                        .getInt(AppState.stringTable[4]));
            }
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            TextView textView = (TextView) findViewById(R.id.toolbar_title);
            // The category gives only the title; an article whose category is not listed still loads.
            if (topic != null)
                textView.setText(topic.getString(AppState.stringTable[8]));
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
                    R.color.colorPrimary);
            swipeRefresh.setOnRefreshListener(new NewsRefreshListener(this));
            webView = (WebView) findViewById(R.id.webView);
            webView.setFocusable(true);
            webView.setSelected(true);
            webView.getSettings().setLightTouchEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            // JavaScript is on for the page, while link navigation is taken over by
            // DetailWebViewClient.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new DetailWebViewClient());
            topAdsIndicator = (InfiniteIndicator) findViewById(R.id.infiniteAdsTop);
            topAdsIndicator.setInfinite(true);//Set whether it is infinitely scrollable
            topAdsIndicator.setStopScrollWhenTouch(true);
            topAdsIndicator.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);
            bottomAdsIndicator = (InfiniteIndicator) findViewById(R.id.infiniteAdsBottom);
            bottomAdsIndicator.setInfinite(true);//Set whether it is infinitely scrollable
            bottomAdsIndicator.setStopScrollWhenTouch(true);
            bottomAdsIndicator.setSlideshowScaleType(ImageView.ScaleType.CENTER_CROP);
        }catch(Exception ex){}
        // These run even when setup above failed. The slides are filled first, then the ad HTML
        // strings are built, and loadContent formats both strings into the page.
        loadTopAds();
        loadBottomAds();
        buildAdLinkHtml();
        loadContent();
    }

    @Override
    protected void onDestroy() {
        // onPause and onResume check the indicators for null and count the slide lists, so after
        // this they make no indicator calls.
        super.onDestroy();
        topAdsIndicator = null;
        topAdItems.clear();
        topAdIntervals.clear();
        bottomAdsIndicator = null;
        bottomAdItems.clear();
        bottomAdIntervals.clear();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The indicators are only called when more than one slide exists, the same threshold
        // loadTopAds and loadBottomAds use before calling a().
        if(topAdsIndicator != null && topAdItems.size() > 1){
            topAdsIndicator.b();
        }
        if(bottomAdsIndicator != null && bottomAdItems.size() > 1){
            bottomAdsIndicator.b();
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // Mirrors onPause, with the same null check and more-than-one-slide rule.
        if(topAdsIndicator != null && topAdItems.size() > 1){
            topAdsIndicator.a();
        }
        if(bottomAdsIndicator != null && bottomAdItems.size() > 1){
            bottomAdsIndicator.a();
        }
    }

    /**
     * Takes over every link the page tries to open; because shouldOverrideUrlLoading returns true,
     * the WebView itself never navigates away from the article.
     */
    final class DetailWebViewClient extends WebViewClient {
        final ActivityDetailNews activity = ActivityDetailNews.this;
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // The gallery reads its start page, image list and title from shared AppState
                // fields, so all three are set before it starts; the list is this activity's own
                // imageUrls object.
                if(url != null && url.startsWith("imgapp://")){
                    int index = Integer.parseInt(url.replace("imgapp://", ""));
                    AppState.galleryStartPage = index;
                    AppState.galleryImages = imageUrls;
                    AppState.galleryTitle = newsData.getString(AppState.stringTable[11]);
                    AppHelper.getInstance().startActivity(ActivityDetailNews.this, ActivityGalleryViewer.class,
                            null, false);
                }else if(url != null && url.startsWith("vidapp://")){
                    int index = Integer.parseInt(url.replace("vidapp://", ""));
                    String youtubeUrl = videoUrls.get(index);
                    String videoId = AppHelper.getInstance().extractYoutubeId(youtubeUrl);
                    if(videoId.length() > 0){
                        boolean yes = AppHelper.getInstance().openYoutube(ActivityDetailNews.this, videoId);
                        // When openYoutube reports false, a dialog that cannot be dismissed by
                        // tapping outside offers install or cancel.
                        if(!yes){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityDetailNews.this, R.style.DialogAlert);
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle(getString(R.string.info));
                            alertDialog.setMessage(getString(R.string.youtube_required));
                            alertDialog.setPositiveButton(getString(R.string.install), new YoutubeInstallOkListener(ActivityDetailNews.this));
                            alertDialog.setNegativeButton(getString(R.string.cancel), new NewsDialogCancelListener(ActivityDetailNews.this));
                            alertDialog.create().show();
                        }
                    }
                }else if(url.length() > 0 && !url.equals("about:blank")) {
                    AppHelper.getInstance().openWebView(ActivityDetailNews.this, url);
                }
            } catch (Exception ex) {
            }
            // True is returned in every case, including after an exception.
            return true;
        }
        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // RefreshStopRunnable, which receives this client, is posted with a 3000 ms delay on a
            // Handler bound to the calling thread's looper.
            new Handler().postDelayed(new RefreshStopRunnable(this), 3000);
        }
    }

    /**
     * Rebuilds the whole page from newsData: it shows the spinner, resets the media lists,
     * rewrites the body, then formats title, date and body into the news.html asset.
     */
    final void loadContent() {
        try {
            if(swipeRefresh != null){
                swipeRefresh.setRefreshing(true);
            }
            // Clearing keeps the imgapp and vidapp indexes in step with the tags found in this
            // pass; without it, a reload would append after old entries and the indexes would
            // drift.
            imageUrls.clear();
            imageTags.clear();
            videoUrls.clear();
            videoTags.clear();
            String title = newsData.getString(AppState.stringTable[11]);
            String pubDate = AppHelper.getInstance().formatDateTime(newsData.getString(AppState.stringTable[58]));
            String bodyHtml = newsData.getString(AppState.stringTable[14]);
            if(bodyHtml != null) {
                // Removes every tag whose name does not start with img, /img, iframe, /iframe or
                // br, ignoring case, and keeps the text between tags. For example, <p>Hi<br><img
                // src=a.png></p> becomes Hi<br><img src=a.png>.
                bodyHtml = bodyHtml.replaceAll("(?i)<(?!img|/img|iframe|/iframe|br).*?>", "");
                if (bodyHtml != null) {
                    try {
                        // The fragment is parsed in the context of an empty shell document's body,
                        // so its img and iframe elements can then be found by tag name.
                        Document document = Document.createShell("");
                        org.jsoup.nodes.Element body = document.body();
                        List<org.jsoup.nodes.Node> nodes = org.jsoup.parser.Parser.parseFragment(bodyHtml, body, "", ParseErrorList.noTracking());
                        org.jsoup.nodes.Node[] nodeArray = new org.jsoup.nodes.Node[nodes.size()];
                        nodeArray = nodes.toArray(nodeArray);
                        // detach the parsed nodes before moving them into body
                        for (int i1 = nodeArray.length - 1; i1 > 0; i1--) {
                            org.jsoup.nodes.Node currentNode2 = nodeArray[i1];
                            currentNode2.remove();
                        }
                        // add the nodes to body
                        for (org.jsoup.nodes.Node currentNode : nodeArray) {
                            body.appendChild(currentNode);
                        }
                        body = document.body();
                        boolean isImage = false;
                        // An img counts only if its src ends in one of six image extensions,
                        // ignoring case. For example, photo.JPG passes, while pic.svg or a.jpg?w=1
                        // does not.
                        for (org.jsoup.nodes.Element element : body.getElementsByTag("img")) {
                            isImage = false;
                            String src = element.attr("src");
                            if (src != null) {
                                String lowerSrc = src.toLowerCase();
                                if (lowerSrc.endsWith(".jpg") || lowerSrc.endsWith(".jpeg")
                                        || lowerSrc.endsWith(".png") || lowerSrc.endsWith(".gif")
                                        || lowerSrc.endsWith(".bmp") || lowerSrc.endsWith(".webp")) {
                                    isImage = true;
                                }
                            }
                            if (isImage) {
                                // Only the file name of src survives, so /uploads/a/b.png gives
                                // b.png. It is rebuilt against a base joined from two string-table
                                // entries, sized to the screen width.
                                imageUrls.add(AppHelper.getInstance().buildUrlForWidthWithBase(new File(src).getName(),
                                        AppHelper.getInstance().getScreenWidth(this),
                                        AppState.stringTable[0] + AppState.stringTable[69]));
                                // The tag is stored as jsoup re-serializes it;
                                // replaceMediaPlaceholders finds it by exact text in bodyHtml, so
                                // a tag is replaced only where that text matches the body.
                                imageTags.add(element.toString());
                            }
                        }
                        // Every iframe is recorded whatever its src, and each src is later passed
                        // to extractYoutubeId.
                        for (org.jsoup.nodes.Element element : body.getElementsByTag("iframe")) {
                            String url = element.attr("src");
                            videoUrls.add(url);
                            videoTags.add(element.toString());
                        }
                    }catch (Exception ex){new StringBuilder().append(ex.getMessage()).append("-");}
                }
                // Runs even if parsing failed, using whatever entries were collected before the
                // exception.
                bodyHtml = replaceMediaPlaceholders(bodyHtml);
            }
            // news.html takes four %s slots in order: top ad HTML, title, formatted date, and body
            // plus bottom ad HTML. Any other percent sign in the template has to be written %% or
            // format throws.
            String html = String.format(AppHelper.getInstance().readAssetFile(this, "news.html"), topAdHtml, title, pubDate, bodyHtml+bottomAdHtml);
            // A null base URL gives the page the base about:blank, which shouldOverrideUrlLoading
            // ignores.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }catch(Exception ex){
            // No page loads, so nothing else would stop the spinner.
            if(swipeRefresh != null){
                swipeRefresh.setRefreshing(false);
            }
        }
    }


    /**
     * Turns date-valid entries of two AppState ad arrays into linked full-width images appended to
     * topAdHtml or bottomAdHtml. The fields only grow, so a second call would duplicate the links.
     * One exception ends the work, including the bottom array if the top one failed.
     */
    private void buildAdLinkHtml(){
        try{
            if(AppState.newsDetailTopAds != null && AppState.newsDetailTopAds.length() > 0){
                for (int index = 0; index < AppState.newsDetailTopAds.length(); index++) {
                    JSONObject noteNode = AppState.newsDetailTopAds.getJSONObject(index);
                    String startDate = noteNode.getString(AppState.stringTable[16]);
                    String endDate = noteNode.getString(AppState.stringTable[43]);
                    // Only entries whose start and end dates pass isDateInRange are used.
                    if(AppHelper.getInstance().isDateInRange(startDate, endDate)){
                        String imgUrl = AppHelper.getInstance().buildThumbUrl(this, AppState.stringTable[68], noteNode.getString(AppState.stringTable[12]));
                        String url = noteNode.getString(AppState.stringTable[32]);
                        // The entry's link goes through ensureHttpPrefix and wraps a full-width
                        // img built from the thumbnail URL.
                        String htmlLink = String.format("<a href=\"%s\">%s</a>", AppHelper.getInstance().ensureHttpPrefix(url), buildImgTag(imgUrl));
                        topAdHtml += htmlLink + "<br/>";
                    }
                }
            }
            if(AppState.newsDetailBottomAds != null && AppState.newsDetailBottomAds.length() > 0){
                for (int index = 0; index < AppState.newsDetailBottomAds.length(); index++) {
                    JSONObject noteNode = AppState.newsDetailBottomAds.getJSONObject(index);
                    String startDate = noteNode.getString(AppState.stringTable[16]);
                    String endDate = noteNode.getString(AppState.stringTable[43]);
                    if(AppHelper.getInstance().isDateInRange(startDate, endDate)){
                        String imgUrl = AppHelper.getInstance().buildThumbUrl(this, AppState.stringTable[68], noteNode.getString(AppState.stringTable[12]));
                        String url = noteNode.getString(AppState.stringTable[32]);
                        String htmlLink = String.format("<a href=\"%s\">%s</a>", AppHelper.getInstance().ensureHttpPrefix(url), buildImgTag(imgUrl));
                        // The bottom block gets one leading <br/> before its first link to set it
                        // off from the body; two valid entries give <br/>L1<br/>L2<br/>.
                        bottomAdHtml = bottomAdHtml.length() == 0 ? "<br/>" : bottomAdHtml;
                        bottomAdHtml += htmlLink + "<br/>";
                    }
                }
            }
        }catch (Exception ex){
        }
    }

    /**
     * Rewrites html using the lists loadContent filled, swapping each recorded tag text for an
     * anchor. String.replace hits every occurrence, so two identical img tags both link to the
     * first index, and the later index finds nothing left to replace.
     */
    private String replaceMediaPlaceholders(String html){
        try {
            for(int index=0;index<imageTags.size();index++) {
                String imgTag = imageTags.get(index);
                String fullTag = buildImgTag(imageUrls.get(index));
                html = html.replace(imgTag, String.format("<a href=\"imgapp://%s\">%s</a>", index, fullTag));
            }
            for(int index=0;index<videoTags.size();index++) {
                String imgTag = videoTags.get(index);
                String videoId = AppHelper.getInstance().extractYoutubeId(videoUrls.get(index));
                int screenWidth = AppHelper.getInstance().getScreenWidth(this);
                // The thumbnail size follows the screen width: below 480 uses the small suffix,
                // below 720 the medium one, otherwise high. For example, width 600 picks the
                // medium suffix and 720 picks high.
                String imgUrl = screenWidth < 480 ? getString(R.string.youtube_url_thumbnail) + videoId + getString(R.string.small_youtube) :
                        (screenWidth < 720 ? getString(R.string.youtube_url_thumbnail) + videoId + getString(R.string.mq_youtube) :
                                getString(R.string.youtube_url_thumbnail) + videoId + getString(R.string.hq_youtube));
                // Draws the bundled youtube.png, 72 by 72, over the thumbnail's centre by
                // offsetting it 36px up and left from the 50% point; %% gives a literal percent
                // through format.
                String fullTag = String.format("<div style=\"position: relative; left: 0; top: 0;\"><img src=\"%s\" style=\"position: relative; top: 0; left: 0;\" width=\"100%%\"/><img src=\"file:///android_asset/youtube.png\" style=\"position: absolute; top:50%%; left:50%%; width:72px; height:72px;margin-left: -36px;margin-top: -36px;\"/></div>", imgUrl);
                html = html.replace(imgTag, String.format("<a href=\"vidapp://%s\">%s</a>", index, fullTag));
            }
        }catch (Exception ex){ex.getMessage();}
        return html;
    }
    /**
     * The %% in the pattern produces width="100%" in the output.
     */
    private static String buildImgTag(String url){
        return String.format("<img src=\"%s\" width=\"100%%\">", url);
    }
    /**
     * Rebuilds the top slides from AppState.newsDetailSlideTopAds, adding one slide and one
     * interval for each date-valid entry. The container stays hidden when the array is null or
     * empty, or when no entry is in range; with exactly one slide it shows without a().
     */
    private void loadTopAds(){
        try {
            if (AppState.newsDetailSlideTopAds != null && AppState.newsDetailSlideTopAds.length() > 0) {
                findViewById(R.id.linearAdsTop).setVisibility(View.VISIBLE);
                topAdItems.clear();
                topAdIntervals.clear();
                for (int index = 0; index < AppState.newsDetailSlideTopAds.length(); index++) {
                    JSONObject noteNode = AppState.newsDetailSlideTopAds.getJSONObject(index);
                    String startDate = noteNode.getString(AppState.stringTable[16]);
                    String endDate = noteNode.getString(AppState.stringTable[43]);
                    if (AppHelper.getInstance().isDateInRange(startDate, endDate)) {
                        String episodeId2 = noteNode.getString(AppState.stringTable[12]);
                        String interval = noteNode.getString(AppState.stringTable[44]);
                        // The slide key is the id's hashCode as a decimal string, so an id of abc
                        // gives 96354. The final 1 marks the top position for the slide listener.
                        topAdItems.add(createAdItem(AppHelper.getInstance().buildThumbUrl(this, AppState.stringTable[48], episodeId2), "", "" + episodeId2.hashCode(), 1));
                        topAdIntervals.add(AppHelper.getInstance().toMillis(interval));
                    }
                }
                topAdsIndicator.a(topAdItems);
                topAdsIndicator.setIntervalList(topAdIntervals);
                topAdsIndicator.c();
                // a() is called only for two or more slides, matching the threshold in onPause and
                // onResume.
                if(topAdItems.size() > 1){
                    topAdsIndicator.a();
                }else if(topAdItems.size() == 0) {
                    findViewById(R.id.linearAdsTop).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.linearAdsTop).setVisibility(View.GONE);
            }
        }catch (Exception ex){
        }
    }

    /**
     * Same steps as loadTopAds for the bottom array, container and indicator, with position 2
     * given to each slide's listener.
     */
    private void loadBottomAds(){
        try {
            if (AppState.newsDetailSlideBottomAds != null && AppState.newsDetailSlideBottomAds.length() > 0) {
                findViewById(R.id.linearAdsBottom).setVisibility(View.VISIBLE);
                bottomAdItems.clear();
                bottomAdIntervals.clear();
                for (int index = 0; index < AppState.newsDetailSlideBottomAds.length(); index++) {
                    JSONObject noteNode = AppState.newsDetailSlideBottomAds.getJSONObject(index);
                    String startDate = noteNode.getString(AppState.stringTable[16]);
                    String endDate = noteNode.getString(AppState.stringTable[43]);
                    if (AppHelper.getInstance().isDateInRange(startDate, endDate)) {
                        String bannerId = noteNode.getString(AppState.stringTable[12]);
                        String interval = noteNode.getString(AppState.stringTable[44]);
                        bottomAdItems.add(createAdItem(AppHelper.getInstance().buildThumbUrl(this, AppState.stringTable[48], bannerId), "", "" + bannerId.hashCode(), 2));
                        bottomAdIntervals.add(AppHelper.getInstance().toMillis(interval));
                    }
                }
                bottomAdsIndicator.a(bottomAdItems);
                bottomAdsIndicator.setIntervalList(bottomAdIntervals);
                bottomAdsIndicator.c();
                if(bottomAdItems.size() > 1){
                    bottomAdsIndicator.a();
                }else if(bottomAdItems.size() == 0) {
                    findViewById(R.id.linearAdsBottom).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.linearAdsBottom).setVisibility(View.GONE);
            }
        }catch (Exception ex){
        }
    }
    /**
     * Pairs the image URL, description and key with loading and fallback drawables and a
     * NewsBannerSlideListener that carries pos, which is 1 for top and 2 for bottom.
     */
    private cn.lightsky.infiniteindicator.b.b createAdItem(String url, String desc, String bannerId, int pos){
        return new cn.lightsky.infiniteindicator.b.b(url, desc, bannerId, R.drawable.loading3, R.drawable.noimg3, new NewsBannerSlideListener(this, pos));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                AppHelper.getInstance().finishActivity(this);
                result = true;
                break;
            case R.id.action_share:
                try {
                    String title = newsData.getString(AppState.stringTable[11]);
                    String newsId = newsData.getString(AppState.stringTable[4]);
                    String slug = newsData.getString(AppState.stringTable[10]);
                    // Share link: a base from two string-table entries plus id, a dash, slug and
                    // .html, then a v parameter holding the hex bits of a random double. For
                    // example, id 42 with slug my-story ends in 42-my-story.html?v= followed by
                    // hex.
                    String url = AppState.stringTable[0] + AppState.stringTable[70] + newsId + "-" + slug + ".html?v=" + Long.toHexString(Double.doubleToLongBits(Math.random()));
                    AppHelper.getInstance().shareText(this, title, url);
                } catch (Exception ex) {
                }
                // The menu event counts as handled even when reading the article fields failed and
                // nothing was shared.
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
