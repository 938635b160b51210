/*
 * Exposes the current user's concerns, the users they follow, through a single enum instance. Most
 * calls forward to the MyFriends object from _IMManager.instance: adding and removing a concern,
 * shake and ring settings, single lookup and observer registration. getConcernLocal and
 * isMyConcern add a linear search over the list that getAllConcernLocal returns. addConcern,
 * removeConcern and getConcern can throw DaoException; the local lookups declare no exception.
 */
package nd.sdp.android.im.sdk.im.concern;

import android.text.TextUtils;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk._IMManager;

public enum  ConcernManager {
    INSTANCE;

    public Concern addConcern(String uri)throws DaoException {
        return _IMManager.instance.getMyFriends().addConcern(uri);
    }

    public boolean removeConcern(String uri) throws DaoException  {
        return _IMManager.instance.getMyFriends().removeConcern(uri);
    }

    //氡查询，只获取已经存在的关注，用户列表
    public List<Concern> getAllConcernLocal() {
        // The signed-in user's concerns as MyFriends holds them now.
        return _IMManager.instance.getMyFriends().getAllConcernLocal();
    }

    //氡查询，某个用户是否在关注列表中存在
    public Concern getConcernLocal(String uri) {
        List<Concern> concernList = getAllConcernLocal();
        // A null or empty list, or an empty uri, returns null before any search.
        if(concernList == null || concernList.isEmpty() ||TextUtils.isEmpty(uri))
            return null;

        Iterator<Concern>iterator = concernList.iterator();
        while (iterator.hasNext()){
            Concern concern = iterator.next();
            // uri was checked non-empty above, so equals cannot throw here. A concern whose getUri
            // is null never matches, and the first match in list order is returned.
            if(uri.equals(concern.getUri()))
            {
                return concern;
            }
        }
        return null;
    }

    //设置抖一抖功能
    public Concern setConcernShake(String uri, int shake) {

        return _IMManager.instance.getMyFriends().setConcernShake(uri, shake);
    }

    //设置铃声
    public Concern setConcernRingPath(String uri, String ringpath) {
        return _IMManager.instance.getMyFriends().setConcernRingPath(uri, ringpath);
    }
    //氢查询某个关注
    public Concern getConcern(String uri) throws DaoException {
        return _IMManager.instance.getMyFriends().getConcern(uri);
    }

    //注册监听
    public void addConcernObserver(IConcernObserver observer){
        _IMManager.instance.getMyFriends().addConcernObserver(observer);
    }

    public void removeConcernObserver(IConcernObserver observer){
        _IMManager.instance.getMyFriends().removeConcernObserver(observer);
    }

    /**
     * 判断对方用户是否是我的关注用户（对方用户是我关注的人）
     *
     * @param uri 传入用户ID
     * @return boolean 是/否
     */
    public boolean isMyConcern(String uri) {
        boolean ret = false;
        // An empty or null uri returns false straight away, without fetching the concern list.
        if (!TextUtils.isEmpty(uri)) {
            Concern concern = getConcernLocal(uri);
            if (concern != null) {
                ret = true;
            }
        }
        return ret;
    }
}
