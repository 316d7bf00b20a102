/*
 * Turns a trends JSON document into a flat list of HotWord objects, one per entry of each
 * trendsList, in date order and then entry order. Any parse error ends the work, and the list
 * built so far is returned.
 */
package com.example.hotword.utils;

import com.example.hotword.model.HotWord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrendsParser
{
    /**
     * Expected shape: trendsByDateList is an array of objects, each holding a trendsList array.
     * Each entry needs title, formattedTraffic and a non-empty newsArticlesList, while imgUrl is
     * optional. A word is added only after all its fields are set, so an entry missing a required
     * key is dropped, along with every entry after it.
     */
    public static List parseTrends(String src)
    {
        List list = new ArrayList();
        try
        {
            JSONObject jsonObject = new JSONObject(src);
            JSONArray trendsByDateArr = jsonObject.getJSONArray("trendsByDateList");
            for(int ia = 0; ia < trendsByDateArr.length(); ia++)
            {
                JSONArray wordsArr = trendsByDateArr.getJSONObject(ia).
                        getJSONArray("trendsList");
                for(int ja = 0; ja < wordsArr.length(); ja++)
                {
                    HotWord word = new HotWord();
                    word.setTitle(wordsArr.getJSONObject(ja).getString("title"));
                    word.setTraffic(wordsArr.getJSONObject(ja).getString("formattedTraffic"));
                    if(wordsArr.getJSONObject(ja).has("imgUrl"))
                    {
                        word.setImgUrl(wordsArr.getJSONObject(ja).getString("imgUrl"));
                    }
                    JSONArray articlesArr = wordsArr.getJSONObject(ja).
                            getJSONArray("newsArticlesList");
                    // The loop runs once, for index 0, so only the first article fills the news
                    // title, link and snippet.
                    for(int ka = 0; ka <= 0; ka++)
                    {
                        word.setNewsTitle(articlesArr.getJSONObject(ka).
                                getString("title"));
                        word.setLink(articlesArr.getJSONObject(ka).getString("link"));
                        word.setSnippet(articlesArr.getJSONObject(ka).getString("snippet"));
                    }
                    list.add(word);
                }
            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }
}
