/*
 * Exposes one IOrgManager backed by the user center service, separate from the com.nd.social3.org
 * manager. Both methods fetch an org list live on every call, with no caching, through getOrgs,
 * which reads the items array and turns a 404 into an empty list. Child listing slices that list
 * by offset and limit, while search filters the instance-wide list by keyword.
 */
package com.nd.uc.account;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.interfaces.IOrgManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 用户中心 SDK 的入口。组织的公开信息取自用户中心：
 * ${uc_host}/v0.93/orgs（实例内全部组织）与 ${uc_host}/v0.93/orgs/{org_id}/orgs（下级组织），均为 {"items": [...]}。
 */
public final class NdUc {

    public static final String ORG_PATH = "/v0.93/orgs";

    /**
     * Created eagerly when the class loads; it holds no state beyond its mapper, so one instance
     * is shared.
     */
    private static final IOrgManager sOrgManager = new OrgManager();

    private NdUc() {
    }

    public static IOrgManager getIOrgManager() {
        return sOrgManager;
    }

    private static class OrgManager implements IOrgManager {

        private final ObjectMapper mMapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        private List<Org> getOrgs(String path) throws NdUcSdkException {
            try {
                String body = new ClientResource(AppFactory.instance().getEnvironment("uc_host", "") + path).get();
                // Each item is bound to Org separately; a missing items array gives an empty list.
                JsonNode items = mMapper.readTree(body).get("items");
                List<Org> orgs = new ArrayList<>();
                if (items != null) {
                    for (JsonNode item : items) {
                        orgs.add(mMapper.treeToValue(item, Org.class));
                    }
                }
                return orgs;
            } catch (ResourceException e) {
                // A 404 gives an empty list; other HTTP and parse failures become
                // NdUcSdkException, with the cause kept.
                if (e.getStatus() == 404) {
                    return new ArrayList<>();
                }
                throw new NdUcSdkException(e.getMessage(), e);
            } catch (IOException e) {
                throw new NdUcSdkException(e.getMessage(), e);
            }
        }

        @Override
        public List<Org> getChildOrgPublicInfos(long orgId, int offset, int limit, Map<String, Object> params) throws NdUcSdkException {
            List<Org> orgs = getOrgs(ORG_PATH + "/" + orgId + "/orgs");
            if (offset >= orgs.size()) {
                return new ArrayList<>();
            }
            // Paging happens locally after every child has been fetched. The long sum keeps offset
            // plus a large limit from overflowing; for example, offset 2 with limit MAX on 5 orgs
            // gives items 2 to 4.
            return new ArrayList<>(orgs.subList(offset, (int) Math.min(orgs.size(), (long) offset + limit)));
        }

        @Override
        public List<Org> searchOrgWithinInst(String keyword, String orgCode, Map<String, Object> params) throws NdUcSdkException {
            String key = keyword.toLowerCase(Locale.ROOT);
            List<Org> result = new ArrayList<>();
            for (Org org : getOrgs(ORG_PATH)) {
                // An org matches when its name, pinyin name or code contains the keyword, ignoring
                // case; the result is not paged.
                if (contains(org.getOrgName(), key) || contains(org.getOrgNamePinyin(), key) || contains(org.getOrgCode(), key)) {
                    result.add(org);
                }
            }
            return result;
        }

        private static boolean contains(String text, String key) {
            // Only the text is lowered here, so key must already be lower case, as
            // searchOrgWithinInst makes it.
            return text != null && text.toLowerCase(Locale.ROOT).contains(key);
        }
    }
}
