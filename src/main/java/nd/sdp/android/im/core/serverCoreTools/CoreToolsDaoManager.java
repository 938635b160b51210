/*
 * Fetches location records for a list of IP addresses in one blocking call. It builds a
 * QueryLocationDao and returns the item list from the parsed reply, which is null when the reply
 * has no items; a DaoException from the request propagates to the caller.
 */
package nd.sdp.android.im.core.serverCoreTools;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;

public class CoreToolsDaoManager {

    /**
     * 根据ip查询位置信息
     *
     * @param ipList ips
     * @return 位置信息
     */
    public static ArrayList<IpLocationInfo> queryLocationByIp(ArrayList<String> ipList)
            throws DaoException {
        QueryLocationDao mDao = new QueryLocationDao(ipList);
        return mDao.get().getLocationInfoList();
    }
}
