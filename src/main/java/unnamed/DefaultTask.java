package unnamed;

/**
 * 默认下载任务（TaskFactory 对所有类型都给出它）
 */
public class DefaultTask extends AbstractTask {
}
