/*
 * Callback that gives the tapped view and its position.
 */
package com.syveno.animaldetection.adapter;

import android.view.View;

public interface RecyclerViewItemClickListener {

	void onItemClick(View v, int position);

}
