package com.alrivel.cyrotia.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.List;

/**
 * One group of the home function menu, read from res/raw/all_menu_config.json; shown as a section
 * header in the edit screen. Its entries are {@link Menu}s.
 */
public class FunctionMenuInfo extends JSectionEntity {

    private int id;
    private String name;
    private List<Menu> data;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Menu> getData() {
        return data;
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    /**
     * One menu entry. The id selects the screen and icon (FunctionMenuUtils); pid is the id of its
     * group (0 for none); code is the permission code the entry needs (empty: always shown).
     */
    public static class Menu extends JSectionEntity {

        private int id;
        private int pid;
        private String name;
        private String code;

        public Menu(int id, int pid, String name) {
            this.id = id;
            this.pid = pid;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public boolean isHeader() {
            return false;
        }
    }
}
