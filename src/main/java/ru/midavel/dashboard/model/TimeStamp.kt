package ru.midavel.dashboard.model

// Takes a timestamp as a Long value; the value is not stored
class TimeStamp(timestamp: Long)
