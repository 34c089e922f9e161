/*
 * Holds the school picker's list: code for the outcome and data as DataBean rows of id, city pid
 * and name.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * The schools of the picker (base/school). pid is the school's city.
 */
public class SchoolBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * Lets the picker keep only one city's schools by matching pid against that city's id.
         */
        private int pid;
        private String name;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }
    }
}
