/*
 * Orders labels by ascending sequence. compareValues puts a null sequence before any non-null one.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.model.GalleryTaxonomyLabel

import java.util.Comparator

import kotlin.comparisons.compareValues

class LabelSequenceComparator : Comparator<GalleryTaxonomyLabel> {
  override fun compare(a: GalleryTaxonomyLabel, b: GalleryTaxonomyLabel): Int = compareValues(a.sequence, b.sequence)
}
