package com.example.demo.adUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpRedirectUtils {

    private static HttpGet createGet(String url)
    {
        HttpGet get;
        try{
            get = new HttpGet(url);
            get.toString();
        }catch(Exception exception)
        {
            exception.printStackTrace();
            get = new HttpGet(url);
        }
        return get;
    }

    /**
     * Returns the final link, null when the chain ends on an unexpected response or runs past 20
     * hops; network and URL errors propagate.
     */
    public static String resolveRedirectUrl(String url, String userAgent) throws IOException, URISyntaxException {
      // Counts requests; the 21st is refused and null is returned.
      int hops = 0;
      redirectLoop:
      while (!url.startsWith("market://"))
      {
        if (++hops > 20)
          return null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // With automatic redirects off, each 3xx comes back here, so every hop's Location can be
        // checked.
        httpClient.getParams().setParameter("http.protocol.handle-redirects", Boolean.valueOf(false));
        URL currentUrl = new URL(url);
        // A play.google.com host ends the walk without a request and returns the current link.
        if (currentUrl.getHost().contains("play.google.com"))
          break;
        HttpGet httpGet = createGet(url);
        if ((userAgent != null) && (userAgent.length() > 0))
          httpGet.setHeader("User-Agent", userAgent);
        HttpResponse response = httpClient.execute(httpGet);
        int statusCode = response.getStatusLine().getStatusCode();
        // Only 301 to 399 count as redirects; 300 itself ends the walk with null.
        if ((300 < statusCode) && (statusCode < 400))
        {
          // Only the first Location header is used; a 3xx without one falls through to return
          // null.
          for (Header header : response.getAllHeaders())
          {
            if (header.getName().equalsIgnoreCase("Location"))
            {
              url = header.getValue();
              if (!url.startsWith("market://"))
              {
                if (!url.startsWith("http"))
                {
                  // relative location: resolve it against the current link
                  url = new URL(currentUrl, url).toString();
                }
                URL locationUrl = new URL(url);
                // Only ordinary links are followed further; a store host or an ".apk" path is
                // returned as the final link.
                if ((!locationUrl.getHost().contains("play.google.com")) && (!locationUrl.getPath().endsWith(".apk")))
                  continue redirectLoop;
              }
              return url;
            }
          }
        }
        else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
        {
          InputStream inputStream = response.getEntity().getContent();
          ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
          copyStream(inputStream, outputStream, new byte[512]);
          byte[] body = outputStream.toByteArray();
          // Case-insensitive, catching script redirects such as
          // "window.location='http...'" in a 200 body.
          Pattern pattern = Pattern.compile("location.+[^'\"]?(http[^'\"\\s]+)", Pattern.CASE_INSENSITIVE);
          // The body is decoded with the platform default charset.
          Matcher matcher = pattern.matcher(new String(body));
          if (matcher.find())
          {
            url = matcher.group(1);
            continue;
          }
        }
        // Any other status, or a 200 body with no match, ends the walk with null.
        url = null;
        break;
      }
      return url;
  }

    /**
     * Copies until end of stream and returns the byte count; neither stream is closed here.
     */
    private static long copyStream(InputStream inputStream, OutputStream outputStream, byte buffer[])
    throws IOException
    {
      long total = 0L;
      int count;
      while(-1 != (count = inputStream.read(buffer)))
      {
        outputStream.write(buffer, 0, count);
        total += count;
      }
      return total;
    }



}
