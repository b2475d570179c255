-- SVU Vahan database: every table and column the app's SQL names.
-- Several screens read SELECT * by column position, so the column order below is part of the contract;
-- the numbers in the comments are those positions. Dates are datetime (jTDS formats them itself).

-- Staff who log in: Admin, Assigner, Approver (MainActivity, AddUser, Users).
CREATE TABLE Users (
    ID int IDENTITY(1,1) PRIMARY KEY,       -- 1
    UserID nvarchar(50) NOT NULL UNIQUE,    -- 2
    Pwd nvarchar(50),                       -- 3
    UserType nvarchar(20),                  -- 4
    Name nvarchar(100),                     -- 5
    ContactNo nvarchar(20),                 -- 6
    Photo varbinary(max),                   -- 7
    apkLastUpdated datetime,                -- 8
    UStatus nvarchar(20) DEFAULT 'ACTIVE'   -- 9  ACTIVE, INACTIVE
);

-- Employees who request vehicles; they log in too.
CREATE TABLE Employee (
    UserID nvarchar(50) NOT NULL PRIMARY KEY,
    EmpName nvarchar(100),
    ContNo nvarchar(20),
    Pwd nvarchar(50),
    apkLastUpdated datetime
);

-- Vehicles; a driver logs in with the vehicle's RegNo and its Pwd.
CREATE TABLE Vehicles (
    ID int IDENTITY(1,1) PRIMARY KEY,       -- 1
    VehicleType nvarchar(50),               -- 2
    HiredOwned nvarchar(20),                -- 3
    VehicleName nvarchar(100),              -- 4
    RegNo nvarchar(20) NOT NULL UNIQUE,     -- 5
    DriverName nvarchar(100),               -- 6
    ContactNo nvarchar(20),                 -- 7
    Photo varbinary(max),                   -- 8
    Pwd nvarchar(50),                       -- 9
    Make nvarchar(100),                     -- 10
    OwnerName nvarchar(100),                -- 11
    isAvailable bit DEFAULT 1 NOT NULL,     -- 12 a new vehicle is available
    VStatus nvarchar(20),                   -- 13 OUT, CONTINUE, DROPED, IN
    apkLastUpdated datetime,                -- 14
    ChesisNumber nvarchar(50),              -- 15
    EngineNumber nvarchar(50),              -- 16
    WithDriver nvarchar(20),                -- 17
    DriverContactNo nvarchar(20),           -- 18
    HireFrom datetime                       -- 19
);

-- Vehicle types and the vehicle names of each type; a type added on its own has the name ''.
CREATE TABLE VehicleTypes (
    ID int IDENTITY(1,1) PRIMARY KEY,
    VehicleType nvarchar(50) NOT NULL,
    VehicleName nvarchar(100) DEFAULT '' NOT NULL
);

CREATE TABLE Drivers (
    id int IDENTITY(1,1) PRIMARY KEY,       -- 1
    DriverName nvarchar(100),               -- 2
    FName nvarchar(100),                    -- 3
    Address nvarchar(250),                  -- 4
    ContactNo nvarchar(20),                 -- 5
    dob datetime,                           -- 6
    JoinDate datetime,                      -- 7
    DL nvarchar(50),                        -- 8
    DLExpiry datetime,                      -- 9
    Insurance nvarchar(50),                 -- 10
    InsuranceExpiry datetime,               -- 11
    DStatus nvarchar(20),                   -- 12 ACTIVE, LEFT OUT
    AddedBy nvarchar(50),                   -- 13
    EntryDate datetime,                     -- 14
    UpdatedBy nvarchar(50),                 -- 15
    UpdatedDate datetime,                   -- 16
    Photo varbinary(max)                    -- 17
);

-- Trip requests; RequestID is yyMM and a 4-digit number, made by the Request screen.
CREATE TABLE Requests (
    RequestID nvarchar(20) NOT NULL PRIMARY KEY,  -- 1
    RequestedBy nvarchar(50),               -- 2
    RequestDate datetime,                   -- 3
    Destination nvarchar(100),              -- 4
    PickupPoint nvarchar(100),              -- 5
    ContactNo nvarchar(20),                 -- 6
    RegNo nvarchar(20),                     -- 7
    AssignedBy nvarchar(50),                -- 8
    AssignedDate datetime,                  -- 9
    Status int DEFAULT 0 NOT NULL,          -- 10 0 not started, 1 started, 2 continue, 3 dropped, 4 finished
    DepDate datetime,                       -- 11
    Approved bit DEFAULT 0 NOT NULL,        -- 12 0 until approved
    ApprovedBy nvarchar(50),                -- 13
    ApproveDate datetime,                   -- 14
    PickupTime datetime,                    -- 15
    Purpose nvarchar(500)                   -- 16
);

CREATE TABLE JourneyDetails (
    ID int IDENTITY(1,1) PRIMARY KEY,       -- 1
    RegNo nvarchar(20),                     -- 2
    Destination nvarchar(100),              -- 3
    ContDestination nvarchar(100),          -- 4
    RequestID nvarchar(20),                 -- 5
    OutDate datetime,                       -- 6
    OutLat float,                           -- 7
    OutLong float,                          -- 8
    ContDate datetime,                      -- 9
    ContLat float,                          -- 10
    ContLong float,                         -- 11
    DepDate datetime,                       -- 12
    DepLat float,                           -- 13
    DepLong float,                          -- 14
    InDate datetime,                        -- 15
    InLat float,                            -- 16
    InLong float,                           -- 17
    JStatus nvarchar(20)                    -- 18 START, CONTINUE, DROPED, FINISHED
);

CREATE TABLE FuelDetails (
    FuelRequestID nvarchar(20) NOT NULL PRIMARY KEY,  -- 1 F + yyMM + a 4-digit number (FuelRequest)
    FuelReqDate datetime,                   -- 2
    RegNo nvarchar(20),                     -- 3
    DriverName nvarchar(100),               -- 4
    ContactNo nvarchar(20),                 -- 5
    FuelType nvarchar(20),                  -- 6
    RequestAmount decimal(10,2),            -- 7
    RequestLiter decimal(10,2),             -- 8
    RequestQty decimal(10,2),               -- 9
    isApproved bit DEFAULT 0,               -- 10
    ApprovedBy nvarchar(50),                -- 11
    ApproveDate datetime,                   -- 12
    FilledLiter decimal(10,2),              -- 13
    ReceiptNo nvarchar(50),                 -- 14
    FilledDate datetime,                    -- 15
    Stat nvarchar(20)                       -- 16 APPLIED, APPROVED, FILLED
);

CREATE TABLE PickupPoints (
    ID int IDENTITY(1,1) PRIMARY KEY,
    PickupPoint nvarchar(100) NOT NULL
);

CREATE TABLE Destinations (
    ID int IDENTITY(1,1) PRIMARY KEY,
    DestName nvarchar(100) NOT NULL,
    District nvarchar(100),
    State nvarchar(100),
    PinCode nvarchar(10)
);

-- Offered by the Destination screen; no screen adds to them (data: 02-states-districts.sql).
CREATE TABLE states (
    ID int PRIMARY KEY,
    StateName nvarchar(100) NOT NULL
);

CREATE TABLE districts (
    DistrictName nvarchar(100) NOT NULL,
    StateId int NOT NULL REFERENCES states(ID)
);

-- A row with toUpdate = 1 and a Ver other than the app's makes the app download the new APK.
CREATE TABLE APKUpdate (
    Ver nvarchar(20),
    toUpdate bit DEFAULT 0
);

CREATE TABLE TaskLog (
    ID int IDENTITY(1,1) PRIMARY KEY,
    UserID nvarchar(50),
    Activity nvarchar(100),
    Task nvarchar(200),
    Lat nvarchar(30),
    Long nvarchar(30),
    Device nvarchar(100),
    LogDate datetime DEFAULT GETDATE()
);

CREATE TABLE Notifications (
    ID int IDENTITY(1,1) PRIMARY KEY,
    Dt datetime,
    Title nvarchar(200),
    Msg nvarchar(1000),
    ToGroup int
);
