/*
 * Checks, against responses put in CloudStoreRule's store, that SysBussinessDao pages the system
 * business list by offset and limit, and that the update-time overload requests its own path. It
 * also checks that GiveRequest serializes with an empty award and ignores unknown fields when
 * read.
 */
package com.nd.android.backpacksystem.sdk.dao;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.backpacksystem.bean.GiveRequest;
import com.nd.android.backpacksystem.sdk.bean.SysBusiness;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SysBussinessDaoTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Test
    public void systemBusinessesArePagedAndAGiveRequestCarriesItsAward() throws Exception {
        // Each key is the exact path and query the DAO must request, with $offset and $limit
        // written out.
        cloud.store.put("/v0.1/m/sysbusinesses?$offset=0&$limit=2", "{\"items\":[{\"id\":1,\"name\":\"签到\"},{\"id\":2,\"name\":\"送花\"}]}");
        cloud.store.put("/v0.1/m/sysbusinesses?$offset=2&$limit=2", "{\"items\":[{\"id\":3,\"name\":\"抽奖\"}]}");
        cloud.store.put("/v0.1/c/sysbusinesses?updatetime=9&$offset=0&$limit=2", "{\"items\":[{\"id\":2,\"name\":\"送花\"}]}");
        SysBussinessDao dao = new SysBussinessDao();
        List<SysBusiness> first = dao.getSysBusinessList(0, 2);
        assertEquals(2, first.size());
        assertEquals("送花", first.get(1).getName());
        assertEquals(3L, dao.getSysBusinessList(2, 2).get(0).getId());
        // The three-argument form takes the update time first, so 9 selects the /c/ path with
        // updatetime=9.
        assertEquals(1, dao.getSysBusinessList(9L, 0, 2).size());

        ObjectMapper mapper = new ObjectMapper();
        assertEquals("{\"award\":\"\"}", mapper.writeValueAsString(new GiveRequest()));
        // The extra "other" field shows that reading does not fail on an unknown property.
        assertEquals("100积分", mapper.readValue("{\"award\":\"100积分\",\"other\":1}", GiveRequest.class).getAward());
    }
}
