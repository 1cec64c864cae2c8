package tasks;

/**
 * A task run in stages: it is begun and taken forward in one step, and completed in a later one.
 */
public interface StagedTask {
    void begin();

    void proceed();

    void complete();
}
