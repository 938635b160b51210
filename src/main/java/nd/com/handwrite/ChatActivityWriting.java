package nd.com.handwrite;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * 手写界面（聊天的手写菜单打开它）
 */
public class ChatActivityWriting extends AppCompatActivity {

    /**
     * @param backgroundPath 手写的背景图片，null 为白纸
     * @param type           手写的用途
     * @param requestCode    结果回到 activity 时的请求码
     */
    public static void startWriting(Activity activity, String backgroundPath, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChatActivityWriting.class), requestCode);
    }
}
