function getWebViewShareEntity() {
    var description = document.querySelector('meta[name="description"]');
    var image = document.querySelector('img');
    var entity = {
        title: document.title,
        text: description ? description.getAttribute('content') : '',
        image_url: image ? image.src : '',
        link_url: location.href
    };
    entity.share_entity_id = 'webview|' + entity.link_url;
    share_obj.share(entity.title != '', false, JSON.stringify(entity));
}
getWebViewShareEntity();
