/*
 * Holds a content row's image, title, rating and icon views, looked up once when the row is
 * inflated so each bind reuses them. The layout must contain these ids, since findViewById yields
 * null for a missing id and ContentAdapter uses the first three on every bind.
 */
package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.demo.ViewIds;

final class ContentViewHolder extends ViewHolder {
	 NetworkImageView imageView;
	 TextView titleView;
	 RatingBar ratingBar;
	 ImageView iconView;
	 public ContentViewHolder(View view) {
         super(view);	             
         imageView = (NetworkImageView) view.findViewById(ViewIds.content_image);
         titleView = (TextView) view.findViewById(ViewIds.content_title);
         ratingBar = (RatingBar) view.findViewById(ViewIds.content_rating);	
         iconView = (ImageView) view.findViewById(ViewIds.content_icon);	 
	}
}
