package unnamed;

/**
 * 链式启动处理器的基类（即 ChainedLaunchHandler）：自身处理不了时交给下一个。
 */
public abstract class AdapterBase extends ChainedLaunchHandler {
}
