/*
 * Sends a POST with up to fifty IP addresses to the core tools service and parses the reply into a
 * QueryLocationResult. The constructor fixes the request body, and get() performs the call with
 * that body.
 */
package nd.sdp.android.im.core.serverCoreTools;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import nd.sdp.android.im.core.serverCoreTools.bean.QueryLocationRequest;
import nd.sdp.android.im.core.serverCoreTools.bean.QueryLocationResult;
import nd.sdp.android.im.sdk.CoreTools;

public class QueryLocationDao extends RestDao<QueryLocationResult> {
    private static final int MAX_COUNT = 50;

    private QueryLocationRequest mRequest;

    public QueryLocationDao(ArrayList<String>ipList) {
        mRequest = new QueryLocationRequest();

        ArrayList<String> ipAddressList = new ArrayList<String>();
        // With 120 addresses, only the first 50 are copied and sent. A list of 50 or fewer, or
        // null, is stored as given, so the request shares the caller's list.
        if (null != ipList && ipList.size() > MAX_COUNT) {
            ipAddressList.addAll(ipList.subList(0, MAX_COUNT));
        } else {
            ipAddressList = ipList;
        }

        mRequest.setIpAddress(ipAddressList);

    }

    @Override
    protected String getResourceUri() {
        return CoreTools.getCoreToolsUrl() + "/api/ip_addresses";
    }

    public QueryLocationResult get() throws DaoException{
        return post(getResourceUri(), mRequest, null, QueryLocationResult.class);
    }
}
