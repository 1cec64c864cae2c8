package bridge;

/**
 * app信息提供者
 */
public interface AppInfoProvider {

    /**
     * 获取用户Id
     */
    String getUserId();

    /**
     * 获取Ip
     */
    String getIp();

    /**
     * 获取纬度
     */
    String getLat();

    /**
     * 获取经度
     */
    String getLng();

    /**
     * 获取app版本
     */
    String getAppVersion();

    /**
     * 获取app的build版本
     */
    String getAppBuildVersion();

    /**
     * 操作系统版本
     */
    String getPlatformVersion();

    /**
     * 设备品牌
     */
    String getDeviceBrand();

    /**
     * 设备型号
     */
    String getDeviceModel();

    /**
     * 获取设备Id
     */
    String getDeviceId();

    /**
     * guestId
     */
    String getGuestId();

    /**
     * 获取abTestId
     */
    String getAbTestId();
}
