package slots;

/**
 * Base of the flow package's state and replay buffer. It stands for kotlinx.coroutines'
 * AbstractSharedFlow without its collector slots, which belong to StateFlowImpl and SharedFlowImpl
 * and which nothing here uses.
 */
public abstract class SharedFlowBase {
}
