/*
 * Hands out UiModel instances by class through a lazily created singleton, building each one with
 * its no-argument constructor. In develop mode, read from the GlobalSetting bean, every call
 * builds a fresh instance; otherwise instances are cached per class in a concurrent map.
 */
package com.selbetra.jrad.framework.uimodel;

import com.selbetra.jrad.base.enviroment.GlobalSetting;
import com.selbetra.jrad.base.exception.JRadException;
import com.selbetra.util.spring.Beans;

import java.util.concurrent.ConcurrentHashMap;

public class UiModelMgr {
	
	private ConcurrentHashMap<Class<? extends UiModel>, UiModel> uiModels = new ConcurrentHashMap<Class<? extends UiModel>, UiModel>();
	
	/**
	 * The develop-mode check runs on every call, so switching the setting takes effect at once. A
	 * failure to instantiate is wrapped in JRadException.
	 */
	public UiModel getUiModel(Class<? extends UiModel> clazz){
		if(Beans.get(GlobalSetting.class).isDevelopMode()){
			try {
				return clazz.newInstance();
			} catch (Exception e) {
				throw new JRadException(e);
			}
		}
		UiModel model = uiModels.get(clazz);
		if (model == null) {
			try {
				model = clazz.newInstance();
			} catch (Exception e) {
				throw new JRadException(e);
			}
			uiModels.put(clazz, model);
		}
		return model;
	}

	private UiModelMgr() {
	}

	private static UiModelMgr inst = null;

	public static synchronized UiModelMgr getInstance() {
		if (inst == null) {
			inst = new UiModelMgr();
		}
		return inst;
	}
}
