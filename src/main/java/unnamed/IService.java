package unnamed;

/**
 * 由 ServiceManager 按 Class 取出的服务
 */
public interface IService {
}
