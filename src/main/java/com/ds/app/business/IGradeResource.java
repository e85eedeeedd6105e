package com.ds.app.business;

/**
 * Source of the user grade (level) resources shown on the user views.
 */
public interface IGradeResource {
}
