/*
 * Abstract lifecycle contract for one ad unit: init binds the listener, AdBottom, entity, AdName
 * and Context, then load, show into a ViewGroup, pause and destroy each take the AdBottom being
 * acted on.
 */
package cn.jiguang.junion.factory;

import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

public abstract class AdController {

  public abstract void init(AdListener listener, AdBottom adBottom, JGAdEntity entry, JGAdConstants.AdName adName, Context context);

  public abstract void load(AdBottom adBottom);

  public abstract void show(AdBottom adBottom, ViewGroup viewGroup, AdListener listener);

  public abstract void pause(AdBottom adBottom);

  public abstract void destroy(AdBottom adBottom);

}
