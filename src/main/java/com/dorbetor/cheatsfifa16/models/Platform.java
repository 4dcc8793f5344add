/*
 * Platforms the user can choose; ItemsAdapter remaps button image names only for PS4.
 */
package com.dorbetor.cheatsfifa16.models;

public enum Platform {
    XBOX,
    PS4,
    PC
}
