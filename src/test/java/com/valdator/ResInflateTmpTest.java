package com.valdator;

import static org.junit.Assert.*;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.support.v7.view.menu.MenuBuilder;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResInflateTmpTest {
    public static class A extends AppCompatActivity {}

    @Test
    public void everything() throws Exception {
        A a = Robolectric.buildActivity(A.class).setup().get();
        LayoutInflater inf = a.getLayoutInflater();
        StringBuilder sb = new StringBuilder();
        for (Field f : R.layout.class.getFields()) {
            try {
                View v = inf.inflate(f.getInt(null), new FrameLayout(a), false);
                sb.append("OK layout ").append(f.getName()).append(' ').append(v.getClass().getSimpleName()).append('\n');
            } catch (Throwable t) {
                sb.append("FAIL layout ").append(f.getName()).append(' ').append(t).append(" / ").append(t.getCause()).append('\n');
            }
        }
        for (Field f : R.drawable.class.getFields()) {
            try {
                android.graphics.drawable.Drawable d = a.getResources().getDrawable(f.getInt(null));
                sb.append("OK drawable ").append(f.getName()).append(' ').append(d.getIntrinsicWidth()).append('x').append(d.getIntrinsicHeight()).append('\n');
            } catch (Throwable t) {
                sb.append("FAIL drawable ").append(f.getName()).append(' ').append(t).append('\n');
            }
        }
        Menu m = new MenuBuilder(a);
        a.getMenuInflater().inflate(R.menu.main, m);
        sb.append("search view: ").append(MenuItemCompat.getActionView(m.findItem(R.id.action_search))).append('\n');
        Menu m2 = new MenuBuilder(a);
        a.getMenuInflater().inflate(R.menu.news, m2);
        sb.append("share: ").append(m2.findItem(R.id.action_share).getTitle()).append('\n');
        sb.append("anim: ").append(android.view.animation.AnimationUtils.loadAnimation(a, R.anim.zoom_in)).append('\n');
        String html = AppHelper.readAssetFile(a, "news.html");
        sb.append("html: ").append(String.format(html, "TOP", "TITLE", "DATE", "BODY")).append('\n');
        sb.append("views: ").append(a.getString(R.string.views, "1,234")).append(" video: ").append(a.getString(R.string.video, 3)).append('\n');
        sb.append("search: ").append(a.getString(R.string.no_content_search, "abc")).append('\n');
        sb.append("span: ").append(a.getResources().getInteger(R.integer.span_size)).append('\n');
        sb.append("target: ").append(a.getApplicationInfo().targetSdkVersion).append('\n');
        new android.support.v7.app.AlertDialog.Builder(a, R.style.DialogAlert).setTitle("t").setMessage("m").create().show();
        new android.app.AlertDialog.Builder(a, R.style.DialogAlert).setTitle("t").setMessage("m").create().show();
        android.support.v7.app.AlertDialog d = new android.support.v7.app.AlertDialog.Builder(a, R.style.DialogTransparent).create();
        d.setView(inf.inflate(R.layout.dialog_waiting, null));
        d.getWindow().setType(android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        d.show();
        sb.append("dialogs shown\n");
        System.out.println(sb);
        assertFalse(sb.toString(), sb.toString().contains("FAIL"));
    }
}
