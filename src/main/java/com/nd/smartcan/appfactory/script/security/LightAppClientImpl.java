/*
 * Turns light-app requests into intents for LightAppService, through one shared instance from
 * getInstance. Start-up and security checks go straight to the service. Update checks and
 * downloads first become task maps that hold the component id, a path and an action. A task is
 * dropped when a task with the same component id is already in the running, pending or ready
 * queue. Otherwise it is added to pending, and it is sent to the service only while Wi-Fi is
 * connected, after which it moves to ready. Before a download is queued, shouldDownload reads the
 * stored announce record, and it may delete the component's local files and records first.
 */
package com.nd.smartcan.appfactory.script.security;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.download.dao.LocalFileMd5BeanOrmDao;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轻应用安全监听Service入口类
 */
public class LightAppClientImpl implements ILightAppClient {

    /**
     * volatile is needed for the double-checked lock in getInstance, so that another thread never
     * sees a reference to a partly built instance.
     */
    private static volatile LightAppClientImpl mClient;
    private LightAppClientImpl(){}

    private static final String TAG = "LightAppClientImpl";
    public static final String COMPONET_ID = "componentId";
    public static final String URL = "url";
    public static final String ACTION = "action";

    private static String FILE_HEADER = "file://";

    //关于组件的队列操作
    public static List<Map<String,String>> pendingDownloadTask = new ArrayList<>();
    /**
     * The three lists are static ArrayLists shared by every caller. Pending holds tasks not yet
     * sent to the service and ready holds tasks already sent. Both duplicate checks also search
     * running. The instance methods read and change these lists under the instance lock, but the
     * static startDownloadTask does not take that lock.
     */
    public static List<Map<String,String>> readyToDownloadTask = new ArrayList<>();
    public static List<Map<String,String>> runningDownloadTask = new ArrayList<>();

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static LightAppClientImpl getInstance(){
        if(mClient == null){
            synchronized (LightAppClientImpl.class) {
                if(mClient == null){
                    mClient = new LightAppClientImpl();
                }
            }
        }
        return mClient;
    }

    /**
     * 轻应用框架的预加载
     */
    @Override
    public void checkAppWhenInit(Context context){
        // Nothing is queued or de-duplicated here, so each call makes the service run its own full
        // check of all light apps on the security pool.
        Intent intent = new Intent(context, LightAppService.class);
        intent.setAction(LightAppService.ACTION_INIT_APP);
        context.startService(intent);
    }

    /**
     * 轻应用安全监听
     */
    @Override
    public void checkLightAppSecurity(Context context,String lightAppPath){
        Intent intent = new Intent(context, LightAppService.class);
        intent.setAction(LightAppService.ACTION_CHECK_SECURITY);
        // The service reads this "path" extra and passes it to the single-app security check.
        intent.putExtra("path",lightAppPath);
        context.startService(intent);
    }

    /**
     * 轻应用更新监听
     */
    @Override
    public void checkLightAppUpdate(Context context,String lightAppPath){
        Map<String,String> map = new HashMap<>();
        // No shouldDownload check is made here. The task is keyed by the component id parsed from
        // the path, and the service's version check parses the same path again. If a download for
        // that component is already in any queue, this update request is dropped.
        String compId = WebViewUtils.getComponentIdByUrl(lightAppPath);
        map.put(COMPONET_ID,compId);
        map.put(URL,lightAppPath);
        map.put(ACTION,LightAppService.ACTION_CHECK_VERSION);
        handleDownloadAndUpdateTask(context,map);
    }

    @Override
    public synchronized void downloadLightApp(Context context, String lightAppPath) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        String componentID = configManager.getComIdByHost(lightAppPath);
        //能取到组件ID且需要下载时，开启异步服务下载轻应用的代码
        if(componentID != null){
            if(shouldDownload(context,componentID)){
                String download_path = DownloadUtils.getRootPath(context, componentID);
                Map<String,String> map = new HashMap<>();
                map.put(COMPONET_ID,componentID);
                // For downloads the URL entry holds the local root directory, not a remote
                // address. The service writes the package there and derives the component id from
                // this path.
                map.put(URL,download_path);
                map.put(ACTION,LightAppService.ACTION_DOWNLOAD_LIGHT_APP);
                handleDownloadAndUpdateTask(context,map);
            }
        }
    }

    /**
     * 控制组件下载的队列
     * @return 是否需要下载该组件
     */
    private synchronized boolean shouldDownload(Context context,String componentID){
        // ret starts as true. A component already in a queue, or one whose status reaches the
        // default branch, therefore returns true without its data being deleted.
        boolean ret = true;
        String namespace = WebViewUtils.getNameSpaceByComId(componentID);
        String name = WebViewUtils.getNameByComId(componentID);
        if(namespace != null && name != null){
            AnnounceJsonBean announceJsonBean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(namespace, name);
            if(announceJsonBean != null){
                AnnounceJsonBean.VERSION_STATUS version_status = announceJsonBean.getVersion_status();
                switch(version_status){
                    case NORMAL://正常状态的轻应用
                        boolean inQueue = false;
                        //1.正在下载中
                        for(Map<String,String> map : runningDownloadTask){
                            if(map.get(COMPONET_ID) != null && map.get(COMPONET_ID).equals(componentID)){
                                inQueue = true;
                                break;
                            }
                        }
                        //2.等待下载中
                        for(Map<String,String> map : pendingDownloadTask){
                            if(map.get(COMPONET_ID) != null && map.get(COMPONET_ID).equals(componentID)){
                                inQueue = true;
                                break;
                            }
                        }
                        //3.已准备下载
                        for(Map<String,String> map : readyToDownloadTask){
                            if(map.get(COMPONET_ID) != null && map.get(COMPONET_ID).equals(componentID)){
                                inQueue = true;
                                break;
                            }
                        }
                        //已在队列中的组件直接返回true，不再检查本地文件
                        if(!inQueue){
                            String path = DownloadUtils.getRootPath(context,componentID);
                            if(!ProtocolUtils.isEmpty(announceJsonBean.getUpdatetime()) && (new File(path).exists())){
                                ret = false;
                                Logger.w(TAG,"LightAppClientImp 判断到组件"+componentID+"不需要下载，http还没来得及切换成本地....");
                            }else{
                                ret = true;
                                Logger.w(TAG,"LightAppClientImp 判断到组件"+componentID+"需要下载，检测到组件为Normal..");
                                deleteAllRelatedData(context, announceJsonBean);
                            }
                        }
                        break;
                    case UPDATETIME_EXPIRED:
                        // Expired and manipulated components are always wiped and downloaded
                        // again, even when a task for them is already queued.
                        // handleDownloadAndUpdateTask then drops the duplicate task, but the wipe
                        // has still happened.
                        ret = true;
                        Logger.w(TAG,"LightAppClientImp 判断到组件"+componentID+"需要下载，检测到组件为UPDATETIME_EXPIRED..");
                        deleteAllRelatedData(context, announceJsonBean);
                        break;
                    case MANIPULATED:
                        ret = true;
                        Logger.w(TAG,"LightAppClientImp 判断到组件"+componentID+"需要下载，检测到组件为MANIPULATED..");
                        deleteAllRelatedData(context,announceJsonBean);
                        break;
                    default:break;
                }
            }else{//没有取到本地数据
                // With no stored announce record, or an id that cannot be split into namespace and
                // name, the component is never downloaded.
                ret = false;
            }
        }else{
            ret = false;
        }
        return ret;
    }

    /**
     * The directories are deleted first. The md5 records are removed, and the record is reset to
     * NORMAL with a null update time, only when that deletion succeeds. After a failed delete the
     * record keeps its old status, so the next shouldDownload call takes the same branch again.
     */
    public void deleteAllRelatedData(Context context, AnnounceJsonBean announceJsonBean){
        String namespace = announceJsonBean.getNamespace();
        String name = announceJsonBean.getName();
        Logger.w(TAG,"LightAppClientImp 在下载"+namespace+"."+name+"之前，先删除关联文件夹和数据库");
        boolean isDeleteSuccess = DownloadUtils.deleteAllRelatedDir(context, namespace, name);
        if(isDeleteSuccess){
            LocalFileMd5BeanOrmDao.fuzzyDeleteByCompId(namespace, name);
            announceJsonBean.setUpdatetime(null);
            announceJsonBean.setVersion_status(AnnounceJsonBean.VERSION_STATUS.NORMAL);
            AnnounceJsonBeanOrmDao.updateVersionStatus(announceJsonBean);
        }
    }

    /**
     * Each queue is searched in turn and the method returns on the first task with a matching
     * component id. Queued tasks whose id is null never match anything.
     */
    private void handleDownloadAndUpdateTask(Context context, Map<String,String> map){
        // This uses the same lock as the synchronized instance methods. The duplicate checks and
        // the add therefore cannot interleave with another downloadLightApp or shouldDownload call
        // on this instance.
        synchronized (this){
            synchronized (this){
                if(map != null){
                    //1.正在下载中
                    boolean flag = false;
                    for(Map<String,String> tempMap : runningDownloadTask){
                        if(tempMap.get(COMPONET_ID) != null && tempMap.get(COMPONET_ID).equals(map.get(COMPONET_ID))){
                            flag = true;
                            break;
                        }
                    }
                    if(flag){
                        return;
                    }
                    //2.等待下载中
                    for(Map<String,String> tempMap : pendingDownloadTask){
                        if(tempMap.get(COMPONET_ID) != null && tempMap.get(COMPONET_ID).equals(map.get(COMPONET_ID))){
                            flag = true;
                            break;
                        }
                    }
                    if(flag){
                        return;
                    }
                    //3.已准备下载
                    for(Map<String,String> tempMap : readyToDownloadTask){
                        if(tempMap.get(COMPONET_ID) != null && tempMap.get(COMPONET_ID).equals(map.get(COMPONET_ID))){
                            flag = true;
                            break;
                        }
                    }
                    if(flag){
                        return;
                    }
                    pendingDownloadTask.add(map);
                    // Off Wi-Fi, the task stays in pending and reaches the service only on a later
                    // call to startDownloadTask.
                    boolean isWifiConnected = DownloadUtils.isWifiOnAndConnected(context);
                    if(isWifiConnected){
                        startDownloadTask(context);
                    }
                }
            }
        }
    }

    /**
     * Each pending task becomes one service intent that carries its action and its URL as "path".
     * All of them are then moved to ready. The loop reads the list directly, so adding to pending
     * during the loop would fail the iteration.
     */
    public static void startDownloadTask(Context context) {
        for (Map<String,String> tempMap : pendingDownloadTask) {
            Intent intent = new Intent(context, LightAppService.class);
            intent.setAction(tempMap.get(ACTION));
            intent.putExtra("path",tempMap.get(URL));
            context.startService(intent);
        }
        // addAll returns false when pending is empty, so the clear runs only when something was
        // moved.
        if(readyToDownloadTask.addAll(pendingDownloadTask)){
            pendingDownloadTask.clear();
        }
    }

}
