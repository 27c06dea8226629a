/*
 * Loads the configured class by name and runs it; an unknown name throws ClassNotFoundException to
 * the caller.
 */
package com.taobao.tao.log.task;

public class ClassLoadTask extends BaseTask {

    public ClassLoadTask(BaseTask.TaskConfig config) {
        super(config);
    }

    @Override
    public void run() throws Exception {
        Class<?> taskClass = Class.forName(this.config.getName());
        this.runTaskClass(taskClass);
    }
}
