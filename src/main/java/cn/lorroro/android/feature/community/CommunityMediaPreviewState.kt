/*
 * Holds the image URLs, starting index and title for a media preview.
 */
package cn.lorroro.android.feature.community

internal data class CommunityMediaPreviewState(
    val imageUrls: List<String>,
    val initialIndex: Int,
    val title: String,
)
