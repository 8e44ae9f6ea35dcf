/*
 * Receives tap and long-press events from a ModelViewHolder, which carries the bound repository
 * object.
 */
package com.caldedor.mildred.ui.adapter;

import com.caldedor.core.infrastructure.repository.RepositoryObject;

public interface ItemClickListener<T extends RepositoryObject<T>> {
  void onClick(ModelViewHolder<T> modelViewHolder);

  void onLongClick(ModelViewHolder<T> modelViewHolder);
}
