/*
 * Posts a query to a URL and returns the response body as one string. The last complete body is
 * kept in the private app file "app", so it can stand in when the network fails. fetchAndCache
 * builds the request, reads the body on a 200 reply, overwrites the file with it, and falls back
 * to readCache when no complete body arrived. loadCache reads the file without any network call.
 * The file is the only state shared between calls, and fetchAndCache holds the class lock, so two
 * fetches never write it at once.
 */
package com.example.hotword.utils;

import android.content.Context;

import com.example.hotword.MyApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFileCache
{
    /**
     * Returns the fresh body on success, otherwise whatever readCache finds; that is an empty
     * string when no cache file exists yet, so no path returns null.
     */
    public static synchronized String fetchAndCache(String baseUrl, String query)
    {
        String resultStr = null;
        HttpURLConnection conn = null;
        // Becomes false on a non-200 code or on an exception, also one in a read that fails
        // midway, so the cache is returned.
        Boolean success = true;

        StringBuffer sb = new StringBuffer();
        URL url;
        // The setting hotword.server (a base URL, e.g. http://127.0.0.1:8123) takes the server's place.
        String server = System.getProperty("hotword.server");
        String req = (server == null ? baseUrl : baseUrl.replaceFirst("^https?://[^/]*", server))
                + "?" + query;
        try
        {
            url = new URL(req);

            conn = (HttpURLConnection) url.openConnection();
            // 设置封装的参数
            conn.setRequestMethod("POST");
            // Each timeout is 2500 ms; a connect or read that takes longer throws, and the catch
            // turns that into a cache read.
            conn.setConnectTimeout(2500);
            conn.setReadTimeout(2500);
            conn.setDoInput(true);
            // Nothing is written to the request body, so the query string in the URL carries all
            // parameters.
            conn.setDoOutput(true); // POST

            conn.connect();

            int responseCode = conn.getResponseCode();

            if(responseCode == HttpURLConnection.HTTP_OK)
            {
                // 获取网页返回
                String line = "";
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"));
                // readLine drops line breaks, so a multi-line body is stored and returned joined
                // without them.
                while((line = br.readLine()) != null)
                {
                    sb.append(line);
                }
                br.close();

                resultStr = sb.toString();
            } else
            {
                success = false;
            }
        } catch(Exception e)
        {
            e.printStackTrace();
            // 未完整读取响应时改读缓存
            success = false;
        }

        // 完整读取响应后写入缓存
        if(resultStr != null)
        {
            // Runs only for a fully read 200 body; MODE_PRIVATE replaces the previous cache
            // content rather than appending to it.
            BufferedWriter writer = null;
            try
            {
                FileOutputStream outStream = MyApplication.getAppContext().
                        openFileOutput("app", Context.MODE_PRIVATE);
                // The writer uses the platform default charset while the response was decoded as
                // UTF-8; on Android the default is UTF-8, so readCache gets the same text back.
                writer = new BufferedWriter(new OutputStreamWriter(outStream));
                try
                {
                    writer.write(resultStr);
                } catch(IOException e)
                {
                    e.printStackTrace();
                } finally
                {
                    try
                    {
                        writer.close();
                    } catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            } catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        // success is false for a non-200 reply and for any exception raised before the body was
        // complete.
        if(!success)
        {
            return readCache();
        }
        return resultStr;
    }

    public static String loadCache()
    {
        return readCache();
    }

    /**
     * Opening a missing file throws FileNotFoundException, which is an IOException, so the result
     * is then an empty string; a read failing midway keeps the lines read before it.
     */
    private static String readCache()
    {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try
        {
            // 打开文件输入流
            FileInputStream inStream = MyApplication.getAppContext().
                    openFileInput("app");

            reader = new BufferedReader(new InputStreamReader(inStream));
            String line = "";
            try
            {
                while((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
            } catch(IOException e)
            {
                e.printStackTrace();
            } finally
            {
                try
                {
                    reader.close();
                } catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        } catch(IOException e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
