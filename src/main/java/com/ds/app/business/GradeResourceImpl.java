package com.ds.app.business;

/**
 * The app's own grade resources.
 */
public class GradeResourceImpl implements IGradeResource {
}
