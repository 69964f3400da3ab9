package unnamed;

/**
 * 按Class获取对应的服务
 */
public interface ServiceManager {

    /**
     * 获取服务
     *
     * @param targetClass 需要获取对应服务的Class
     */
    IService getService(Class<?> targetClass);

}
