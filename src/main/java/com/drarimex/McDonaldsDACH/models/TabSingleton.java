/*
 * Keeps one shared, lazily created instance holding the disruption, maintenance and news lists of
 * InfoRow items, so every caller of getInstance reads the same lists. Each list stays null until
 * its setter runs, and each setter replaces the whole list reference.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.List;

public class TabSingleton {

    private static TabSingleton tabSingleton;
    private List<InfoRow> disruptionsList, maintenanceList, newsList;

    public static TabSingleton getInstance() {

        // The instance is created on the first call, and later calls return that same object.
        if (tabSingleton == null) {

            tabSingleton = new TabSingleton();

        }

        return tabSingleton;

    }

    public List<InfoRow> getDisruptionsList() {

        return disruptionsList;

    }

    public List<InfoRow> getMaintenanceList() {

        return maintenanceList;

    }

    public List<InfoRow> getNewsList() {

        return newsList;

    }

    public void setDisruptionsList(List<InfoRow> disruptionsList) {

        this.disruptionsList = disruptionsList;

    }

    public void setMaintenanceList(List<InfoRow> maintenanceList) {

        this.maintenanceList = maintenanceList;

    }

    public void setNewsList(List<InfoRow> newsList) {

        this.newsList = newsList;

    }

}
