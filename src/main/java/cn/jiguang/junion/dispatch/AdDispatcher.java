package cn.jiguang.junion.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.jgad.download.JGAdDownloadService;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.ui.web.WebActivity;

/**
 * Carries out a click on a first-party ad: its deep link when an app can open it, else the
 * download it offers, else its landing page in the SDK's web screen.
 */
public class AdDispatcher {

    public static void handleClick(Context context, JGAdEntity entity) {
        if (context == null || entity == null || entity.getMaterials() == null || entity.getMaterials().isEmpty()) {
            return;
        }
        JGAdEntity.Material material = entity.getMaterials().get(0);
        if (!TextUtils.isEmpty(material.getDeeplink())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(material.getDeeplink()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                Logger.debug("AD_CLICK", "no app for deeplink " + material.getDeeplink());
            }
        }
        if (!TextUtils.isEmpty(material.getDownloadUrl())) {
            handleDownload(context, entity);
        } else if (!TextUtils.isEmpty(material.getLandUrl())) {
            WebActivity.start(context, material.getLandUrl(), material.getTitle());
        }
    }

    public static void handleDownload(Context context, JGAdEntity entity) {
        if (context == null || entity == null) {
            return;
        }
        Intent intent = new Intent(context, JGAdDownloadService.class);
        intent.putExtra(JGAdDownloadService.EXTRA_ENTITY, entity);
        context.startService(intent);
    }
}
