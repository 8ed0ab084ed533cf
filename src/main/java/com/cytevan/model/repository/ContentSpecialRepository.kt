/*
 * Loads a content special's detail and its paged opus list as RxJava Observables by wrapping calls
 * from a ContentCellService. The default service is ContentCellV3ApiService when
 * XCompat.isKotlinProxyConflict is true, and otherwise a Retrofit proxy built by ServiceFactory's
 * createV3. A caller may also pass its own service to the constructor. Each request sends a fixed
 * fields selector from the nested Field object, and create builds an instance with the default
 * service.
 */
package com.cytevan.model.repository

import android.content.Context
import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.utils.XCompat
import com.cytevan.model.pojo.ContentSpecialPoJo
import com.cytevan.model.repository.dataSource.ContentCellDataSource
import com.cytevan.model.repository.service.ContentCellService
import com.cytevan.network.proxy.ContentCellV3ApiService
import rx.Observable

class ContentSpecialRepository(
        context: Context,
        service: ContentCellService = if (XCompat.isKotlinProxyConflict) {
            ContentCellV3ApiService()
        } else {
            ServiceFactory.getInstance().createV3(ContentCellService::class.java)
        }
) : BaseRepository(context), ContentCellDataSource {

    private val cellService: ContentCellService

    init {

        this.cellService = service
    }

    override fun loadContentSpecialDetail(id: String): Observable<ContentSpecialPoJo> {
        // The Retrofit Call is handed to the inherited load, which returns the Observable that the
        // data source interface requires.
        return load(cellService.loadContentDetail(id, Field.contentCellDetail))
    }

    override fun loadOpusList(id: String, offset: Int, limit: Int): Observable<List<ShareModel>> {
        return load<List<ShareModel>>(cellService.loadOpusList(id, offset, limit, Field.opusList))
    }

    object Field : BaseField() {
        /**
         * Each selector names the attributes the server should return, nesting braces for each
         * sub-object and asking for webp images at the given width and height.
         */
        private const val opusListFields = "{share_id,collected,user{uid,avatar{m(w:750,h:420,format:\"webp\"){url,width,height}},nickname,verified_type,hanging_mark},cover{m(w:750,h:420,format:\"webp\"){url,width,height}}}"

        private const val contentCellDetailFields = "{id,title,description,cover{s(w:750,h:420,format:\"webp\"){url,width,height}},opuses{app_route,share_id,collected,user{uid,nickname},cover{s(w:260,h:260,format:\"webp\"){url,width,height}}},topics{topic_id,title,app_route,sns_share_entity,summary,view_count,cover{m(w:750,h:420,format:\"webp\"){url,width,height}},author{uid,nickname,verified_type,avatar{s(w:52,h:52,format:\"webp\"){url,width,height}}}},courses{course_id,app_route,title,front_cover{s(w:690,h:417,format:\"webp\"){url,width,height}}},goods{app_route,goods_id,preview{cover,sale_price,buyer_count,name},promotion_tips}}}"

        val opusList: String = opusListFields

        val contentCellDetail: String = contentCellDetailFields
    }

    companion object {

        /**
         * JvmStatic lets Java callers write ContentSpecialRepository.create(context) without going
         * through Companion.
         */
        @JvmStatic
        fun create(context: Context): ContentSpecialRepository = ContentSpecialRepository(context)
    }
}
