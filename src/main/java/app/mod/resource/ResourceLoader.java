/*
 * Loads layouts, drawables and bitmaps from the bf_mod asset folder through one lazily created
 * instance. Each getInstance call replaces the shared static context with the caller's application
 * context. Every load method reads through that context, so getInstance must run before any of
 * them. Failures are printed, and the method returns null.
 */
package app.mod.resource;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public class ResourceLoader {
    public static Context context;
    public static ResourceLoader instance = null;

    public static ResourceLoader getInstance(Context con) {
        context = con.getApplicationContext();
        if(instance == null) {
            synchronized (ResourceLoader.class) {
                // Checked again while holding the class lock, so two threads that pass the first
                // check together create only one instance.
                if(instance == null) {
                    instance = new ResourceLoader();
                }
            }
        }
        return instance;
    }

    public View findView(View parent, Object tag) {
        // Views in these asset layouts carry tags instead of ids, so the lookup matches the tag
        // with equals.
        return parent.findViewWithTag(tag);
    }

    public View inflateLayout(String file) {
        // openXmlResourceParser takes a path inside the package, hence the assets/ prefix, and it
        // expects compiled binary XML.
        AssetManager assetManager = context.getResources().getAssets();
        // 将XML文件加载到XmlPullParser
        try (XmlResourceParser parser = assetManager.openXmlResourceParser("assets/bf_mod/" + file)) {
            // 获取LayoutInflater实例，用来解析XmlPullParser，将其转换为View
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, layout params declared on the top XML element are not applied
            // against any parent.
            return inflater.inflate(parser, null);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    public Drawable loadDrawable(String file) {
        // 加载XML文件，Drawable为其产生一个drawable对象
        AssetManager assetManager = context.getResources().getAssets();
        try (XmlResourceParser parser = assetManager.openXmlResourceParser("assets/bf_mod/" + file)) {
            // The drawable's class follows the root tag of the XML; a parse error or missing file
            // returns null.
            return Drawable.createFromXml(context.getResources(), parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap loadBitmap(String file) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        InputStream inputStream;
        try {
            // AssetManager.open paths are relative to the assets folder, so no assets/ prefix is
            // used here.
            inputStream = assetManager.open("bf_mod/" + file);
            // Data that cannot be decoded gives a null bitmap, which is returned as is.
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
