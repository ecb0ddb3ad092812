/*
 * Process-wide singleton that stores device settings in the "bluetooth_model" preference group
 * through LocalDao: the power schedule, plus the smart, audio, magazine and banner options. Each
 * getter reads its key and falls back to a default when nothing is stored. Each setter writes
 * straight through, so the class holds no settings state of its own. reset writes the defaults
 * back, except the magazine flag, which it deletes so that the mode-dependent default in
 * getMagazinState applies again.
 */
package com.galmelix.client.bluetooth.utils;

import com.galmelix.client.dao.LocalDao;

public class BluetoothModel {
    /**
     * Created lazily on the first getInstance call.
     */
    private static  BluetoothModel model;

    private static final String SP_NAME = "bluetooth_model";

    private static final String POWER_LOCK = "power_lock";
    private static final String POWER_TYPE = "power_type";
    private static final String POWER_START = "power_start";
    private static final String POWER_END = "power_end";
    private static final String POWER_START_STR = "power_start_string";
    private static final String POWER_END_STR = "power_end_string";
    private static final String SMART_LOCK = "smart_lock";
    private static final String AUDIO_LOCK = "audio_lock";
    private static final String MAGAZIN_LOCK = "magazin_lock";
    private static final String BANNER_LOCK = "banner_lock";
    private static final String BANNER_MATCH = "banner_match";
    private static final String BANNER_TYPE = "banner_type";

    /**
     * Defaults shared by the getters and by reset, so changing one changes both what a fresh
     * install reads and what reset writes.
     */
    static class  Constants{
        private static final boolean DEFAULT_POWER_STATE = false;
        private static final int DEFAULT_POWER_TYPE = 0;
        /**
         * The start and end times have a plain HH:mm form and a separate string form, each under
         * its own key; reset restores both.
         */
        private static final String DEFAULT_POWER_START_TIME = "08:00";
        private static final String DEFAULT_POWER_END_TIME = "23:00";
        private static final String DEFAULT_POWER_START_TIME_STRING = "**0800**";
        private static final String DEFAULT_POWER_END_TIME_STRING = "*&2300*&";
        private static final boolean DEFAULT_SMART_STATE = false;
        private static final boolean DEFAULT_AUDIO_STATE = true;
        private static final boolean DEFAULT_MAGAZIN_STATE = true;
        private static final boolean DEFAULT_MAGAZIN_STATE_E2 = false;
        private static final boolean DEFAULT_BANNER_STATE = true;
        private static final boolean DEFAULT_BANNER_MATCH_STATE = true;
        private static final int DEFAULT_BANNER_TYPE = 1;
    }

    private BluetoothModel(){}

    public static BluetoothModel getInstance(){
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (model==null){
            synchronized (BluetoothModel.class){
                if (model==null){
                    model=new BluetoothModel();
                }
            }
        }
        return model;
    }

    public void setPowerState(boolean state){
        LocalDao.getInstance().saveBoolean(SP_NAME, POWER_LOCK,state);
    }

    public boolean getPowerState(){
        return LocalDao.getInstance().getBoolean(SP_NAME, POWER_LOCK,Constants.DEFAULT_POWER_STATE);
    }

    /**
     * Stored as given, with no range check on the type value.
     */
    public void setPowerType(int type){
        LocalDao.getInstance().saveInt(SP_NAME, POWER_TYPE,type);
    }

    public int getPowerType(){
        return LocalDao.getInstance().getInt(SP_NAME, POWER_TYPE,Constants.DEFAULT_POWER_TYPE);
    }

    /**
     * Time strings are saved as passed, without checking their format.
     */
    public void setPowerStartTime(String startTime){
        LocalDao.getInstance().saveString(SP_NAME, POWER_START,startTime);
    }

    public String getPowerStartTime(){
        return LocalDao.getInstance().getString(SP_NAME, POWER_START,Constants.DEFAULT_POWER_START_TIME);
    }

    public void setPowerEndTime(String endTime){
        LocalDao.getInstance().saveString(SP_NAME, POWER_END,endTime);
    }

    public String getPowerEndTime(){
        return LocalDao.getInstance().getString(SP_NAME, POWER_END,Constants.DEFAULT_POWER_END_TIME);
    }

    public void setPowerStartTimeString(String startTime){
        LocalDao.getInstance().saveString(SP_NAME, POWER_START_STR,startTime);
    }

    public String getPowerStartTimeString(){
        return LocalDao.getInstance().getString(SP_NAME, POWER_START_STR,Constants.DEFAULT_POWER_START_TIME_STRING);
    }

    public void setPowerEndTimeString(String endTime){
        LocalDao.getInstance().saveString(SP_NAME, POWER_END_STR,endTime);
    }

    public String getPowerEndTimeString(){
        return LocalDao.getInstance().getString(SP_NAME, POWER_END_STR,Constants.DEFAULT_POWER_END_TIME_STRING);
    }

    public void setSmartState(boolean state){
        LocalDao.getInstance().saveBoolean(SP_NAME, SMART_LOCK,state);
    }

    public boolean getSmartState(){
        return LocalDao.getInstance().getBoolean(SP_NAME, SMART_LOCK,Constants.DEFAULT_SMART_STATE);
    }

    public void setAudioState(boolean state){
        LocalDao.getInstance().saveBoolean(SP_NAME, AUDIO_LOCK,state);
    }

    public boolean getAudioState(){
        return LocalDao.getInstance().getBoolean(SP_NAME, AUDIO_LOCK,Constants.DEFAULT_AUDIO_STATE);
    }

    public void setMagazinState(boolean state){
        LocalDao.getInstance().saveBoolean(SP_NAME, MAGAZIN_LOCK,state);
    }

    public boolean getMagazinState(int deviceMode){
        // Mode 1 defaults to off, every other mode to on
        boolean defState = deviceMode != 1;
        // Example: with nothing stored, deviceMode 1 reads false and deviceMode 2 reads true.
        // After setMagazinState(true), every mode reads true.
        return LocalDao.getInstance().getBoolean(SP_NAME, MAGAZIN_LOCK,defState);
    }

    public void setBannerState(boolean state){
        LocalDao.getInstance().saveBoolean(SP_NAME, BANNER_LOCK,state);
    }

    public boolean getBannerState(){
        return LocalDao.getInstance().getBoolean(SP_NAME, BANNER_LOCK,Constants.DEFAULT_BANNER_STATE);
    }

    public void setBannerMatchState(boolean state){
        LocalDao.getInstance().saveBoolean(SP_NAME, BANNER_MATCH,state);
    }

    public boolean getBannerMatchState(){
        return LocalDao.getInstance().getBoolean(SP_NAME, BANNER_MATCH,Constants.DEFAULT_BANNER_MATCH_STATE);
    }

    public void setBannerType(int type){
        LocalDao.getInstance().saveInt(SP_NAME, BANNER_TYPE,type);
    }

    public int getBannerType(){
        return LocalDao.getInstance().getInt(SP_NAME, BANNER_TYPE,Constants.DEFAULT_BANNER_TYPE);
    }

    /**
     * Writes each default explicitly rather than clearing the whole group, so after a reset the
     * stored values equal the defaults the getters would fall back to.
     */
    public void reset(){
        setPowerState(Constants.DEFAULT_POWER_STATE);
        setPowerType(Constants.DEFAULT_POWER_TYPE);
        setPowerStartTime(Constants.DEFAULT_POWER_START_TIME);
        setPowerEndTime(Constants.DEFAULT_POWER_END_TIME);
        setPowerStartTimeString(Constants.DEFAULT_POWER_START_TIME_STRING);
        setPowerEndTimeString(Constants.DEFAULT_POWER_END_TIME_STRING);
        setSmartState(Constants.DEFAULT_SMART_STATE);
        setAudioState(Constants.DEFAULT_AUDIO_STATE);

        // Removed rather than set, because its default depends on a deviceMode that reset does not
        // have; the next getMagazinState call applies the right default for its mode.
        LocalDao.getInstance().remove(SP_NAME, MAGAZIN_LOCK);

        setBannerState(Constants.DEFAULT_BANNER_STATE);
        setBannerMatchState(Constants.DEFAULT_BANNER_MATCH_STATE);
        // The banner type goes back to 1 and both banner flags go back to true.
        setBannerType(Constants.DEFAULT_BANNER_TYPE);
    }
}
