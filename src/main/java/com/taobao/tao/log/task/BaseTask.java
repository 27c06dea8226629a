/*
 * Base for startup tasks that carry a named config. runTaskClass creates an instance of a given
 * class through its no-argument constructor and initializes it with the LogCore application and
 * instance, which is passed as the upload handler.
 */
package com.taobao.tao.log.task;

import com.taobao.tao.log.core.event.engine.LogCore;
import com.taobao.tao.log.upload.init.UploadInitializer;

import java.io.Serializable;

public abstract class BaseTask {
    protected TaskConfig config;

    public BaseTask(TaskConfig config) {
        this.config = config;
    }

    protected void runTaskClass(Class<?> taskClass) throws NoSuchMethodException, IllegalAccessException, InstantiationException {
        // Null classes and classes that do not implement UploadInitializer are skipped without
        // error; the class needs an accessible no-argument constructor, or newInstance throws.
        if (taskClass != null && UploadInitializer.class.isAssignableFrom(taskClass)) {
            ((UploadInitializer) taskClass.newInstance()).initialize(LogCore.getInstance().getApplication(), LogCore.getInstance());
        }

    }

    public abstract void run() throws Exception;

    public static class TaskConfig implements Serializable {
        /**
         * ClassLoadTask reads this as a fully qualified class name.
         */
        private String name;

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
