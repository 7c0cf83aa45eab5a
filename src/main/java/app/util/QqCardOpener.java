package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class QqCardOpener {

    /**
     * 打开 QQ 个人资料卡片
     *
     * @param context 上下文
     * @param qqUin QQ号码
     */
    public static void openQqProfileCard(Context context, String qqUin) {
        String qqcard = "mqqapi://card/show_pslcard?src_type=internal&source=sharecard&version=1&uin=" + qqUin;
        Intent qqIntent = new Intent(Intent.ACTION_VIEW);
        qqIntent.setData(Uri.parse(qqcard));
        try {
            context.startActivity(qqIntent);
        } catch (Exception e) {
            Toast.makeText(context, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开 QQ 群资料
     *
     * @param context 上下文
     * @param groupNumber QQ群号
     */
    public static void openQqGroupCard(Context context, String groupNumber) {
        // Same as the profile card, but with card_type=group, so the number is read as a group
        // number.
        String qqgroupcard = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + groupNumber + "&card_type=group&source=qrcode";
        Intent qqIntent = new Intent(Intent.ACTION_VIEW);
        qqIntent.setData(Uri.parse(qqgroupcard));
        try {
            context.startActivity(qqIntent);
        } catch (Exception e) {
            Toast.makeText(context, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
        }
    }
}
