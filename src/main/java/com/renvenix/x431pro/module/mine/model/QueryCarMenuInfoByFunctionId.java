/*
 * Holds a nested tree of menu data: a code and msg, then a DataBean of identifiers and names whose
 * appFunctionMenuList holds first-level menus. Each first-level menu may hold its own diagSoftList
 * of software entries and a secondMenuListDTO list of second-level menus, each of which holds a
 * further diagSoftList. The outer class and every nested class are Serializable, and the nested
 * ones are static, so any part can be built on its own. The only logic is
 * DiagSoftListBean.compareTo, which lets lists of software entries be sorted by ranking.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the tree; code and msg sit beside data at this level, and data stays null until setData
 * is called.
 */
public class QueryCarMenuInfoByFunctionId implements Serializable {

    private DataBean data;
    /**
     * Starts at -88 instead of Java's default 0, so an object whose code is never assigned reports
     * -88; the code fields in QueryMenuListBean and QuerySoftNameBySerialNoBean start at 0.
     */
    private int code=-88;
    private String msg;
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static, so it needs no outer instance; it carries identifiers, names and version strings
     * beside the first-level menu list.
     */
    public static class DataBean implements Serializable{

        private String appVersion;
        /**
         * defaultLanId and lanId are two separate ints with nothing here tying one to the other;
         * each reads 0 when never set.
         */
        private int defaultLanId;
        private String erpCode;
        private String functionCode;
        /**
         * functionId also appears on every first-level and second-level menu; nothing in these
         * classes checks that those values match this one.
         */
        private int functionId;
        private int lanId;
        /**
         * myDate is kept as a String, so this class does no date parsing or format check.
         */
        private String myDate;
        private String serialNo;
        private String softConfName;
        private String vinSoftName;
        /**
         * Holds the first-level menus; it is null until set, and getAppFunctionMenuList returns
         * this same list, so adding to or sorting it through the getter changes this DataBean.
         */
        private List<AppFunctionMenuListBean> appFunctionMenuList;

        public List<AppFunctionMenuListBean> getAppFunctionMenuList() {
            return appFunctionMenuList;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public int getDefaultLanId() {
            return defaultLanId;
        }

        public String getErpCode() {
            return erpCode;
        }

        public String getFunctionCode() {
            return functionCode;
        }

        public int getFunctionId() {
            return functionId;
        }

        public int getLanId() {
            return lanId;
        }

        public String getMyDate() {
            return myDate;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public String getSoftConfName() {
            return softConfName;
        }

        public String getVinSoftName() {
            return vinSoftName;
        }

        public void setAppFunctionMenuList(List<AppFunctionMenuListBean> appFunctionMenuList) {
            this.appFunctionMenuList = appFunctionMenuList;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDefaultLanId(int defaultLanId) {
            this.defaultLanId = defaultLanId;
        }

        public void setErpCode(String erpCode) {
            this.erpCode = erpCode;
        }

        public void setFunctionCode(String functionCode) {
            this.functionCode = functionCode;
        }

        public void setFunctionId(int functionId) {
            this.functionId = functionId;
        }

        public void setLanId(int lanId) {
            this.lanId = lanId;
        }

        public void setMyDate(String myDate) {
            this.myDate = myDate;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public void setSoftConfName(String softConfName) {
            this.softConfName = softConfName;
        }

        public void setVinSoftName(String vinSoftName) {
            this.vinSoftName = vinSoftName;
        }

        /**
         * A first-level menu entry. It can hold software entries directly in diagSoftList and
         * child menus in secondMenuListDTO, so code that walks the tree has to look at both lists.
         */
        public static class AppFunctionMenuListBean implements Serializable {

            private String baseMenuName;
            private int functionId;
            /**
             * menuId and parentMenuId are plain ints; linking a menu to its parent by these ids is
             * left to the code that reads them, and an unset id reads as 0.
             */
            private int menuId;
            /**
             * menuLevel, menuRule and sortNumber are stored as given; this class neither sorts by
             * sortNumber nor checks the level.
             */
            private int menuLevel;
            private String menuName;
            private int menuRule;
            private String menuType;
            private int parentMenuId;
            private String softClassifics;
            private int sortNumber;
            private String useClassifics;
            /**
             * The element type is written as SecondMenuListDTOBean.DiagSoftListBean because
             * DiagSoftListBean is a member of the nested SecondMenuListDTOBean and its simple name
             * is not in scope here; both menu levels therefore share one entry type.
             */
            private List<SecondMenuListDTOBean.DiagSoftListBean> diagSoftList;
            /**
             * Second-level menus; null until set, not an empty list.
             */
            private List<SecondMenuListDTOBean> secondMenuListDTO;

            public String getBaseMenuName() {
                return baseMenuName;
            }

            public List<SecondMenuListDTOBean.DiagSoftListBean> getDiagSoftList() {
                return diagSoftList;
            }

            public int getFunctionId() {
                return functionId;
            }

            public int getMenuId() {
                return menuId;
            }

            public int getMenuLevel() {
                return menuLevel;
            }

            public String getMenuName() {
                return menuName;
            }

            public int getMenuRule() {
                return menuRule;
            }

            public String getMenuType() {
                return menuType;
            }

            public int getParentMenuId() {
                return parentMenuId;
            }

            public List<SecondMenuListDTOBean> getSecondMenuListDTO() {
                return secondMenuListDTO;
            }

            public String getSoftClassifics() {
                return softClassifics;
            }

            public int getSortNumber() {
                return sortNumber;
            }

            public String getUseClassifics() {
                return useClassifics;
            }

            public void setBaseMenuName(String baseMenuName) {
                this.baseMenuName = baseMenuName;
            }

            public void setDiagSoftList(List<SecondMenuListDTOBean.DiagSoftListBean> diagSoftList) {
                this.diagSoftList = diagSoftList;
            }

            public void setFunctionId(int functionId) {
                this.functionId = functionId;
            }

            public void setMenuId(int menuId) {
                this.menuId = menuId;
            }

            public void setMenuLevel(int menuLevel) {
                this.menuLevel = menuLevel;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public void setMenuRule(int menuRule) {
                this.menuRule = menuRule;
            }

            public void setMenuType(String menuType) {
                this.menuType = menuType;
            }

            public void setParentMenuId(int parentMenuId) {
                this.parentMenuId = parentMenuId;
            }

            public void setSecondMenuListDTO(List<SecondMenuListDTOBean> secondMenuListDTO) {
                this.secondMenuListDTO = secondMenuListDTO;
            }

            public void setSoftClassifics(String softClassifics) {
                this.softClassifics = softClassifics;
            }

            public void setSortNumber(int sortNumber) {
                this.sortNumber = sortNumber;
            }

            public void setUseClassifics(String useClassifics) {
                this.useClassifics = useClassifics;
            }

            /**
             * A second-level menu. Compared with the first-level menu it adds areaClassifics,
             * menuPicUrl, menuShowStyle, softPackageId and a checked flag, and it lacks
             * baseMenuName, menuType and any child menu list, so the menu tree stops two levels
             * below DataBean.
             */
            public static class SecondMenuListDTOBean implements Serializable {

                private String areaClassifics;
                private int functionId;
                private int menuId;
                private int menuLevel;
                private String menuName;
                private String menuPicUrl;
                private int menuRule;
                private int menuShowStyle;
                private int parentMenuId;
                private String softClassifics;
                private String softPackageId;
                private int sortNumber;
                private String useClassifics;
                /**
                 * Entries are DiagSoftListBean, which implements Comparable, so this list can be
                 * passed to Collections.sort; the order then depends on each entry's isAppSort and
                 * ranking.
                 */
                private List<DiagSoftListBean> diagSoftList;
                /**
                 * Public as well as reachable through isChecked and setChecked, so it can be
                 * changed by either path; it starts false and, not being transient, is part of the
                 * serialized form.
                 */
                public boolean checked;
                public String getAreaClassifics() {
                    return areaClassifics;
                }

                public List<DiagSoftListBean> getDiagSoftList() {
                    return diagSoftList;
                }

                public int getFunctionId() {
                    return functionId;
                }

                public int getMenuId() {
                    return menuId;
                }

                public int getMenuLevel() {
                    return menuLevel;
                }

                public String getMenuName() {
                    return menuName;
                }

                public String getMenuPicUrl() {
                    return menuPicUrl;
                }

                public int getMenuRule() {
                    return menuRule;
                }

                public int getMenuShowStyle() {
                    return menuShowStyle;
                }

                public int getParentMenuId() {
                    return parentMenuId;
                }

                public String getSoftClassifics() {
                    return softClassifics;
                }

                public String getSoftPackageId() {
                    return softPackageId;
                }

                public int getSortNumber() {
                    return sortNumber;
                }

                public String getUseClassifics() {
                    return useClassifics;
                }

                public void setAreaClassifics(String areaClassifics) {
                    this.areaClassifics = areaClassifics;
                }

                public void setDiagSoftList(List<DiagSoftListBean> diagSoftList) {
                    this.diagSoftList = diagSoftList;
                }

                public void setFunctionId(int functionId) {
                    this.functionId = functionId;
                }

                public void setMenuId(int menuId) {
                    this.menuId = menuId;
                }

                public void setMenuLevel(int menuLevel) {
                    this.menuLevel = menuLevel;
                }

                public void setMenuName(String menuName) {
                    this.menuName = menuName;
                }

                public void setMenuPicUrl(String menuPicUrl) {
                    this.menuPicUrl = menuPicUrl;
                }

                public void setMenuRule(int menuRule) {
                    this.menuRule = menuRule;
                }

                public void setMenuShowStyle(int menuShowStyle) {
                    this.menuShowStyle = menuShowStyle;
                }

                public void setParentMenuId(int parentMenuId) {
                    this.parentMenuId = parentMenuId;
                }

                public void setSoftClassifics(String softClassifics) {
                    this.softClassifics = softClassifics;
                }

                public void setSoftPackageId(String softPackageId) {
                    this.softPackageId = softPackageId;
                }

                public void setSortNumber(int sortNumber) {
                    this.sortNumber = sortNumber;
                }

                public void setUseClassifics(String useClassifics) {
                    this.useClassifics = useClassifics;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                /**
                 * A software entry. Besides its stored fields it defines a natural ordering
                 * through compareTo, which sort routines and sorted collections such as TreeSet
                 * use; entries that compare as 0 count as equal there.
                 */
                public static class DiagSoftListBean implements Serializable,Comparable<DiagSoftListBean> {

                    // Orders by ranking (descending) only when app sorting is enabled
                    @Override
                    public int compareTo(DiagSoftListBean diagSoftListBean) {
                        // 0 means equal and is returned unchanged when this entry's isAppSort is
                        // 0, so when every entry has isAppSort 0 a stable sort such as
                        // Collections.sort keeps the original order.
                        int flag=0;
                        // Only the receiver's isAppSort is checked; the argument's value is
                        // ignored.
                        if(isAppSort!=0){
                        // Compares the argument's ranking to this one's, reversing the usual order
                        // so higher rankings come first. Rankings are Strings, so the comparison
                        // goes by characters, not numbers: with this ranking "10" and the
                        // argument's "9", "9".compareTo("10") is 8, which is positive, so this
                        // entry sorts after the one ranked "9". Both rankings must be non-null
                        // here, since String.compareTo throws NullPointerException when called on
                        // or with null.
                        flag=diagSoftListBean.getRanking().compareTo(ranking);
                        if(flag==0){
                            flag=diagSoftListBean.getRanking().compareTo(ranking);
                        }
                        }
                        // By the Comparable contract, positive places this entry after the
                        // argument and negative before it.
                        return flag;
                    }

                    private int areaClassific;
                    private String carType;
                    /**
                     * An int flag read by compareTo; any non-zero value turns ranking order on,
                     * and 0, the default, leaves entries comparing equal.
                     */
                    private int isAppSort;
                    /**
                     * isTopSort is a String and is not read by compareTo, so it has no effect on
                     * this class's ordering.
                     */
                    private String isTopSort;
                    private String parentPackageId;
                    private String picTitle;
                    private String picUrl;
                    /**
                     * Held as a String and compared as text by compareTo, so ranking order matches
                     * numeric order only when the rankings have the same number of digits.
                     */
                    private String ranking;
                    private int softClassific;
                    private int softId;
                    private String softName;
                    private String softPackageId;
                    private int softRule;
                    private int softStatus;
                    private int suffixShow;
                    private int useClassific;
                    private int speechIndex;
                    private String customUrl;
                    private String customType;
                    /**
                     * By JavaBeans naming, the accessor pair isADAS and setADAS names the property
                     * ADAS, while the field itself is isADAS, so tools that map by field and tools
                     * that map by accessor see different names.
                     */
                    private boolean isADAS;

                    private String virtualId;

                    public boolean isADAS() {
                        return isADAS;
                    }

                    public void setADAS(boolean ADAS) {
                        isADAS = ADAS;
                    }

                    public String getVirtualId() {
                        return virtualId;
                    }

                    public void setVirtualId(String virtualId) {
                        this.virtualId = virtualId;
                    }

                    public int getSpeechIndex() {
                        return speechIndex;
                    }

                    public void setSpeechIndex(int speechIndex) {
                        this.speechIndex = speechIndex;
                    }

                    public String getCustomUrl() {
                        return customUrl;
                    }

                    public void setCustomUrl(String customUrl) {
                        this.customUrl = customUrl;
                    }

                    public String getCustomType() {
                        return customType;
                    }

                    public void setCustomType(String customType) {
                        this.customType = customType;
                    }

                    public int getAreaClassific() {
                        return areaClassific;
                    }

                    public String getCarType() {
                        return carType;
                    }

                    public int getIsAppSort() {
                        return isAppSort;
                    }

                    public String getIsTopSort() {
                        return isTopSort;
                    }

                    public String getParentPackageId() {
                        return parentPackageId;
                    }

                    public String getPicTitle() {
                        return picTitle;
                    }

                    public String getPicUrl() {
                        return picUrl;
                    }

                    public String getRanking() {
                        return ranking;
                    }

                    public int getSoftClassific() {
                        return softClassific;
                    }

                    public int getSoftId() {
                        return softId;
                    }

                    public String getSoftName() {
                        return softName;
                    }

                    public String getSoftPackageId() {
                        return softPackageId;
                    }

                    public int getSoftRule() {
                        return softRule;
                    }

                    public int getSoftStatus() {
                        return softStatus;
                    }

                    public int getSuffixShow() {
                        return suffixShow;
                    }

                    public int getUseClassific() {
                        return useClassific;
                    }

                    public void setAreaClassific(int areaClassific) {
                        this.areaClassific = areaClassific;
                    }

                    public void setCarType(String carType) {
                        this.carType = carType;
                    }

                    public void setIsAppSort(int isAppSort) {
                        this.isAppSort = isAppSort;
                    }

                    public void setIsTopSort(String isTopSort) {
                        this.isTopSort = isTopSort;
                    }

                    public void setParentPackageId(String parentPackageId) {
                        this.parentPackageId = parentPackageId;
                    }

                    public void setPicTitle(String picTitle) {
                        this.picTitle = picTitle;
                    }

                    public void setPicUrl(String picUrl) {
                        this.picUrl = picUrl;
                    }

                    /**
                     * Changing ranking or isAppSort after a list has been sorted does not reorder
                     * it; the list must be sorted again to apply the new values.
                     */
                    public void setRanking(String ranking) {
                        this.ranking = ranking;
                    }

                    public void setSoftClassific(int softClassific) {
                        this.softClassific = softClassific;
                    }

                    public void setSoftId(int softId) {
                        this.softId = softId;
                    }

                    public void setSoftName(String softName) {
                        this.softName = softName;
                    }

                    public void setSoftPackageId(String softPackageId) {
                        this.softPackageId = softPackageId;
                    }

                    public void setSoftRule(int softRule) {
                        this.softRule = softRule;
                    }

                    public void setSoftStatus(int softStatus) {
                        this.softStatus = softStatus;
                    }

                    public void setSuffixShow(int suffixShow) {
                        this.suffixShow = suffixShow;
                    }

                    public void setUseClassific(int useClassific) {
                        this.useClassific = useClassific;
                    }
                }
            }
        }
    }
}
