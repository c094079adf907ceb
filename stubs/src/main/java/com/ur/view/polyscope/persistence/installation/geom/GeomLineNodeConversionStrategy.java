// Stand-in of the host GUI: conversion of a geometry node for installation files.
package com.ur.view.polyscope.persistence.installation.geom;

public interface GeomLineNodeConversionStrategy {
}
