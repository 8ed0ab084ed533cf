/*
 * Declares one class in the viewholder package, with no supertype, constructor parameters or
 * members.
 */
package com.cytevan.community.view.viewholder

class NewShopArticleViewHolder
