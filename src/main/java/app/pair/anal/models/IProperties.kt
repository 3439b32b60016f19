/*
 * Empty marker type, so AnalBody can carry any event-properties class.
 */
package app.pair.anal.models

interface IProperties
