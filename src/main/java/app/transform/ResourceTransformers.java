/*
 * Provides two Single operators that turn raw input into usable data: one compresses image files
 * given by path, the other reads the JSON array under a key into typed objects. Both work inside
 * map with no scheduler of their own and report failure by throwing, which the Single delivers as
 * an error.
 */
package app.transform;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.sylerix.medihome.MyApplication;

import errors.ParseException;
import errors.StateException;

import io.reactivex.functions.Function;

import image.ImageCompressor;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.json.ListTypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonUtils;

public class ResourceTransformers {
  public SingleTransformer<List<String>, List<File>> compressImages() {
    return new SingleTransformer<List<String>, List<File>>() {
      @Override
      public SingleSource<List<File>> apply(Single<List<String>> upstream) {
        return upstream.map(new Function<List<String>, List<File>>() {
          @Override
          public List<File> apply(List<String> paths) throws Exception {
            // Only compressed files are added, so for ["a.jpg", "b.txt"] the result has one entry
            // and positions no longer match the input; an empty list gives an empty list.
            List<File> results = new ArrayList<>();
            for(String path : paths) {
              // The File is built from the original path, and lowercasing affects only the
              // extension test, so "IMG.JPG" is found and treated as JPEG; a null entry throws
              // NullPointerException here, outside the try.
              File file = new File(path);
              path = path.toLowerCase();
              // only existing png/jpg/jpeg files are compressed, everything else is skipped
              if(file.isFile() && (path.endsWith(".png") || path.endsWith(".jpg") ||
                  path.endsWith(".jpeg"))) {
                try {
                  // A new compressor is made for each file and writes into the app's files
                  // directory; .png input stays PNG, and .jpg or .jpeg becomes JPEG.
                  results.add(new ImageCompressor(MyApplication.getAppContext()).setMaxWidth(1200)
                      .setMaxHeight(1100).setQuality(80).setFormat(path.endsWith(".png") ?
                          Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG).setDirectory(
                          MyApplication.getAppContext().getFilesDir()
                              .getAbsolutePath())
                      .compress(file));
                }catch(Exception e) {
                  // Any compressor failure aborts the whole list, and ParseException replaces the
                  // original exception.
                  throw new ParseException();
                }
              }
            }
            return results;
          }
        });
      }
    };
  }

  public <T> SingleTransformer<JSONObject, List<T>> parseJsonList(final String key,
                                                                  final Class<T> clazz) {
    return new SingleTransformer<JSONObject, List<T>>() {
      @Override
      public SingleSource<List<T>> apply(Single<JSONObject> upstream) {
        return upstream.map(new Function<JSONObject, List<T>>() {
          @Override
          public List<T> apply(JSONObject jsonObject) throws Exception {
            try {
              JSONArray array = JsonUtils.getJsonArray(key, jsonObject);
              if(array != null) {
                // An empty array yields an empty list, not an error.
                return new Gson().fromJson(array.toString(), new ListTypeToken(clazz));
              }
            }catch(Exception ignored) {}
            // a missing array and a parse failure end the same way
            throw new StateException();
          }
        });
      }
    };
  }
}
