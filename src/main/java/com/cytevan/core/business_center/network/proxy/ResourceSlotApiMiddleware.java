/*
 * Routes resource-slot requests to one of two service proxies that the constructor builds from
 * ServiceFactory. Plain slot lookups (single, paged and sub-slot) go to the proxy built with
 * createV3. Home-page recommendations, top feeds and guide boxes go to the proxy built with
 * createDynamic. Each method returns the proxy's Call unchanged for the caller to run.
 */
package com.cytevan.core.business_center.network.proxy;

import com.cytevan.core.business_center.model.pojo.GuideBoxPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.slot.ResourceSlotModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.apis.ResourceSlotApiService;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class ResourceSlotApiMiddleware implements ResourceSlotApiService {

  /**
   * Proxy from createV3, used only by the three getResourceSlot methods.
   */
  private ResourceSlotApiService slotV3Api;
  /**
   * Proxy from createDynamic, used only by the home-page and guide-box methods.
   */
  private ResourceSlotApiService dynamicApi;

  public ResourceSlotApiMiddleware() {
    slotV3Api = ServiceFactory.getInstance().createV3(ResourceSlotApiService.class);
    dynamicApi = ServiceFactory.getInstance().createDynamic(ResourceSlotApiService.class);
  }

  @NotNull
  @Override
  public Call<BaseBean<ResourceSlotModel>> getResourceSlot(@NotNull String slotId,
      @NotNull String readArticleEventId) {
    return slotV3Api.getResourceSlot(slotId, readArticleEventId);
  }

  @NotNull
  @Override
  public Call<BaseBean<List<ResourceSlotModel>>> getResourceSlots(@NotNull String slotId, int page,
      int per_page, @NotNull String readArticleEventId) {
    return slotV3Api.getResourceSlots(slotId, page, per_page, readArticleEventId);
  }

  @NotNull
  @Override
  public Call<BaseBean<ResourceSlotModel>> getSubResourceSlot(@NotNull String slotId,
      @NotNull String parent_id, @NotNull String type, @NotNull String readArticleEventId) {
    // parent_id and type are forwarded as given, so the sub-slot is picked by the service, not
    // here.
    return slotV3Api.getSubResourceSlot(slotId, parent_id, type, readArticleEventId);
  }

  @NotNull
  @Override
  public Call<BaseBean<List<ResourceSlotModel>>> loadHomePageRecommendations(
      @NotNull Map<String, String> options, int latestPulledId, @NotNull String imageSolt) {
    // latestPulledId is forwarded untouched, so the caller has to track the last id it received
    // between pulls.
    return dynamicApi.loadHomePageRecommendations(options, latestPulledId, imageSolt);
  }

  @NotNull
  @Override
  public Call<BaseBean<List<ResourceSlotModel>>> loadHomePageTopFeeds(@NotNull String imageSolt) {
    return dynamicApi.loadHomePageTopFeeds(imageSolt);
  }

  @NotNull
  @Override
  public Call<BaseBean<List<GuideBoxPojo>>> getGuideBoxes(@NotNull String imageSolt) {
    return dynamicApi.getGuideBoxes(imageSolt);
  }
}
