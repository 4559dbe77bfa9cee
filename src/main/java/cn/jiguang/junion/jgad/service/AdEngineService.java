package cn.jiguang.junion.jgad.service;

import cn.jiguang.junion.adconfig.AdEngineFactory;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.engine.IJGAdEngine;

/**
 * Creates the engine for an ad slot; instance is the shared factory.
 */
public interface AdEngineService {

    AdEngineService instance = new AdEngineFactory();

    IJGAdEngine createEngine(JGAdConstants.AdName name);

    IJGAdEngine createEngine(JGAdConstants.AdName name, String params);
}
