/*
 * A serializable pair of a tag title and an int id, where the constructor's res argument fills
 * radioButtonId.
 */
package cn.belrivel.foods.common.entity;

import java.io.Serializable;

public class HomeTagEntity implements Serializable{
    private String title;
    private int radioButtonId;

    public HomeTagEntity(String title, int res) {
        this.title = title;
        radioButtonId = res;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRadioButtonId() {
        return radioButtonId;
    }

    public void setRadioButtonId(int radioButtonId) {
        this.radioButtonId = radioButtonId;
    }
}
